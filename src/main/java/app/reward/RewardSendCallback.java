/*
 * Handles the reply to a reward send made through RewardManager. A zero code stores cash info and
 * gives the listener a message string, and a nonzero code gives the server message as an error.
 * Transport errors are reported as the connection-error resource text followed by the exception
 * message.
 */
package app.reward;

import com.story.bbsqgs.R;

import listener.ResultCallback;
import app.model.ApiResponse;
import common.dev.android.utils.check.AppUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class RewardSendCallback implements Callback.CommonCallback<String> {
    public final RewardManager handler;
    public final ResultCallback listener;

    public RewardSendCallback(RewardManager handler, ResultCallback callback) {
        this.handler = handler;
        this.listener = callback;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable throwable, boolean isOnCallback) {
        throwable.printStackTrace();
        if (this.listener != null) {
            // The resource text and the message are joined with no separator, and a null message
            // appends the text null.
            this.listener.onError(x.app().getString(R.string.str_err_con_service) + throwable.getMessage());
        }
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        ApiResponse parseObjectResponse = this.handler.parseObjectResponse(result);
        if (parseObjectResponse.getCode() != 0) {
            if (this.listener != null) {
                this.listener.onError(parseObjectResponse.getMsg());
            }
            return;
        }
        JSONObject obj = parseObjectResponse.getObj();
        // saveCashInfo runs before the listener check, so cash info is stored even without a
        // listener.
        this.handler.saveCashInfo(obj);
        if (this.listener != null) {
            String msg = parseObjectResponse.getMsg();
            // An empty server message is replaced by the str_rewared_send_ed resource text before
            // it is passed on.
            if (AppUtils.isEmpty(msg)) {
                msg = x.app().getString(R.string.str_rewared_send_ed);
            }
            this.listener.onSuccess(msg);
        }
    }
}
