/*
 * Passes a text reply straight to a ResultCallback. The body is parsed through RewardManager, and
 * the server message goes to onError for a non-zero code or to onSuccess otherwise. Unlike the
 * other cash callbacks, it saves nothing and does not replace an empty message.
 */
package app.reward;

import com.story.bbsqgs.R;

import org.xutils.common.Callback;
import org.xutils.x;

import listener.ResultCallback;
import app.model.ApiResponse;

public class CashTextCallback implements Callback.CommonCallback<String> {
    public final RewardManager service;
    public final ResultCallback callback;

    public CashTextCallback(RewardManager task, ResultCallback callback) {
        service = task;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // Network errors get a connection-failure string resource in front of the exception
        // message.
        if (callback != null) {
            callback.onError(x.app().getString(R.string.str_err_con_service) + ex.getMessage());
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
        ApiResponse response = service.parseObjectResponse(result);

        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }

        if (callback != null) {
            String msg = response.getMsg();
            callback.onSuccess(msg);
        }
    }
}
