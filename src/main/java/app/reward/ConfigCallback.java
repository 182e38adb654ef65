/*
 * Handles a config reply. The body is parsed through RewardManager. On code 0, the phone number,
 * user name and session key are read from the response object and stored in the manager, and
 * success is signalled with an empty string. A nonzero code or a transport error reaches the
 * ResultCallback as a message, and every use allows a null callback.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;

public class ConfigCallback implements Callback.CommonCallback<String> {

    public final RewardManager manager;
    public final ResultCallback callback;

    public ConfigCallback(RewardManager manager, ResultCallback callback) {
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

        // optString yields an empty string for an absent key, so a missing field overwrites the
        // stored value with empty text.
        manager.setPhoneNumber(jo.optString(Constants.KEY_PHONE_NUMBER));
        manager.setUserName(jo.optString(Constants.KEY_USER_NAME));
        manager.setSessionKey(jo.optString(Constants.KEY_SESSION_KEY));


        if (callback != null) {
            callback.onSuccess("");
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
