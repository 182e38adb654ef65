/*
 * Turns a successful server reply into a HomeData object for the listener. The GroupListService is
 * used only to parse the reply envelope. A nonzero code or a transport error reaches the listener
 * as a message, and a cancellation does not reach it.
 */
package app.reward;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.HomeData;
import common.dev.android.utils.JsonUtils;

import org.xutils.common.Callback;

public class ModelCallback implements Callback.CommonCallback<String> {
    public final GroupListService parser;
    public final ResultCallback listener;

    public ModelCallback(GroupListService parser, ResultCallback callback) {
        this.parser = parser;
        this.listener = callback;
    }

    public void onSuccess(String result) {
        ApiResponse parseObjectResponse = this.parser.parseObjectResponse(result);
        if (parseObjectResponse.getCode() != 0) {
            if (this.listener != null) {
                this.listener.onError(parseObjectResponse.getMsg());
            }
            return;
        }
        // The reply object is turned back into text and decoded as a whole into HomeData by
        // JsonUtils.
        HomeData homeData = JsonUtils.fromJson(parseObjectResponse.getObj().toString(), HomeData.class);
        if (this.listener != null) {
            this.listener.onSuccess(homeData);
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (this.listener != null) {
            this.listener.onError(ex.getMessage());
        }
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }
}
