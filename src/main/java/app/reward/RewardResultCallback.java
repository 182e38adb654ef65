/*
 * Turns a request reply into a ResultCallback outcome without storing anything. Code 0 sends the
 * parsed server message to onSuccess, and any other code sends it to onError. A transport error
 * sends the exception message to onError. Each path skips a null callback, and cancel and finish
 * are no-ops.
 */
package app.reward;

import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

public class RewardResultCallback implements Callback.CommonCallback<String> {

    public final RewardManager manager;
    public final ResultCallback callback;

    public RewardResultCallback(RewardManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        ApiResponse response = manager.parseObjectResponse(result);
        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(response.getMsg());
        }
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
}
