/*
 * Handles a reward reply for LuckDrawService. On a zero code it saves cash info from the reply
 * object, then gives the listener a map holding the server message under prizeDesc and the reward
 * id under KEY_REWARD_ID. A nonzero code is reported through onError with the server message.
 */
package app.reward;

import java.util.HashMap;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class RewardMapCallback implements Callback.CommonCallback<String> {
    public final LuckDrawService service;
    public final ResultCallback listener;

    public RewardMapCallback(LuckDrawService service, ResultCallback callback) {
        this.service = service;
        this.listener = callback;
    }

    public void onSuccess(String result) {
        ApiResponse parseObjectResponse = this.service.parseObjectResponse(result);
        if (parseObjectResponse.getCode() != 0) {
            if (this.listener != null) {
                this.listener.onError(parseObjectResponse.getMsg());
            }
            return;
        }
        JSONObject obj = parseObjectResponse.getObj();
        // The save happens before the listener null check, so cash info is stored even when the
        // listener is null.
        this.service.saveCashInfo(obj);
        if (this.listener != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("prizeDesc", parseObjectResponse.getMsg());
            // optString puts an empty string into the map when the reply has no rewardId.
            hashMap.put(Constants.KEY_REWARD_ID, obj.optString("rewardId"));
            this.listener.onSuccess(hashMap);
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        this.listener.onError(ex.getMessage());
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }
}
