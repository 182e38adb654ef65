/*
 * Adapts an xUtils string response into ResultCallback events for an action request. onSuccess
 * parses the body through the given CashBase and reports a non-zero code as an error; otherwise it
 * saves the returned cash fields and forwards the server message. Network errors pass on only the
 * exception message, and cancel and finish do nothing.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

public class ActionCallback implements Callback.CommonCallback<String> {
    public final CashBase parser;
    public final ResultCallback callback;

    public ActionCallback(CashBase parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (callback != null) {
            callback.onError(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        ApiResponse response = parser.parseObjectResponse(result);

        // Any non-zero code ends here, including the -1 that parsing returns for an unreadable
        // body, so nothing is saved.
        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }

        JSONObject data = response.getObj();

        // 保存返回的现金信息到本地数据源
        parser.saveCashInfo(data);

        if (callback != null) {
            callback.onSuccess(response.getMsg());
        }
    }
}
