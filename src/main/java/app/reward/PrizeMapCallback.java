/*
 * Handles a prize reply for LuckDrawService. On a zero code it stores cash info from the reply
 * object and passes the listener a map with the server message under prizeDesc and the reward id
 * under KEY_REWARD_ID. A nonzero code passes the message to onError.
 */
package app.reward;

import java.util.HashMap;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class PrizeMapCallback implements Callback.CommonCallback<String> {
    public final LuckDrawService service;
    public final ResultCallback listener;

    public PrizeMapCallback(LuckDrawService service, ResultCallback callback) {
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
        // Cash info is saved before the listener check, so it is stored even when no listener was
        // given.
        this.service.saveCashInfo(obj);
        if (this.listener != null) {
            HashMap hashMap = new HashMap();
            // The map is a raw HashMap, and a missing rewardId is stored as an empty string.
            hashMap.put("prizeDesc", parseObjectResponse.getMsg());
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
