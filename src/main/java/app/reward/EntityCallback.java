/*
 * Turns a raw HTTP reply into ResultCallback calls, parsing the body through the RewardManager. A
 * non-zero code sends the server message to onError. On success, the object payload goes to
 * saveCashInfo and then the server message goes to onSuccess. Transport errors pass the exception
 * message.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

public class EntityCallback implements Callback.CommonCallback<String> {
    public final RewardManager manager;
    public final ResultCallback listener;

    public EntityCallback(RewardManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        ApiResponse apiResponse = manager.parseObjectResponse(result);
        if ( apiResponse.getCode() != 0 ) {
            if (listener != null) {
                listener.onError(apiResponse.getMsg());
            }
            return;
        }
        JSONObject resultJson = apiResponse.getObj();
        // This is saved before the listener is told, so anything the listener does in onSuccess
        // runs after the save.
        manager.saveCashInfo(resultJson);
        if ( listener != null ) {
            listener.onSuccess(apiResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (listener != null) {
            listener.onError(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
