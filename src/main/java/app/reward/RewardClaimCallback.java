/*
 * Handles a reward-claim reply. RewardManager parses the body, and a nonzero code sends the server
 * message to the ResultCallback's onError. On code 0, the response object goes to saveCashInfo
 * before the server message is passed to onSuccess. Transport errors send the exception message,
 * and a null callback is skipped.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

public class RewardClaimCallback implements Callback.CommonCallback<String> {

    public final RewardManager manager;
    public final ResultCallback callback;

    public RewardClaimCallback(RewardManager manager, ResultCallback callback) {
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

        JSONObject jo = response.getObj();

        // Saved before the callback runs, so the callback's code already sees the updated cash
        // info.
        manager.saveCashInfo(jo);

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
