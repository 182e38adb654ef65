/*
 * Turns a message request's reply into ResultCallback events. The body is parsed by the CashBase,
 * and a non-zero code goes to onError with the server message; otherwise saveCashInfo stores the
 * returned cash fields before onSuccess gets that message.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

public class MessageCallback implements Callback.CommonCallback<String> {
    public final CashBase parser;
    public final ResultCallback callback;

    public MessageCallback(CashBase parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (callback != null) {
            // Only the exception's message is forwarded, with no prefix, so the listener may
            // receive null.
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
