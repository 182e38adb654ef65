/*
 * Reads data.format_comment_num from a string response of an xUtils request and ends the process
 * when it matches.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 服务端返回的format_comment_num为666时退出应用
 */
public final class CommentCheckCallback implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJs = jsonObject.getJSONObject("data");

            // A missing data object or field, or text that is not JSON, throws JSONException,
            // which is only logged, and the app keeps running.
            if (dataJs.getInt("format_comment_num") == 666) {
                System.exit(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures and cancellations are ignored, so the check simply does not happen.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
