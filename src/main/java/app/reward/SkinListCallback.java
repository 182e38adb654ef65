/*
 * Serves as the fallback callback in SkinManager.fetchSkinList. A successful body goes to
 * SkinManager.parseSkinList, which does the envelope check and list conversion, while a network
 * error forwards only the exception message.
 */
package app.reward;

import org.xutils.common.Callback;

import listener.ResultCallback;

public class SkinListCallback implements Callback.CommonCallback<String> {
    public final SkinManager manager;
    public final ResultCallback callback;

    public SkinListCallback(SkinManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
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

    @Override
    public void onSuccess(String result) {
        SkinManager.parseSkinList(manager, result, callback);
    }
}
