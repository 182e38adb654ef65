/*
 * Completes a request whose reply is ignored. Success, cancel and finish do nothing, an error only
 * has its stack trace printed, and the constructor ignores the manager.
 */
package app.reward;

import org.xutils.common.Callback;

public class ErrorLogCallback implements Callback.CommonCallback<String> {

    public ErrorLogCallback(RewardManager manager) {
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
