/*
 * An xUtils request callback. A successful response string goes, with the stored service, context,
 * action and listener, to the static LuckDialogService.handleResponse. An error prints its stack
 * trace and forwards the exception's message to the listener. Cancellation and finishing do
 * nothing.
 */
package app.reward;

import android.content.Context;

import listener.ResultCallback;

import org.xutils.common.Callback;

/**
 * Passes the action through to handleResponse, because only the share action saves cash info
 * there.
 */
public class LuckDrawRecordCallback implements Callback.CommonCallback<String> {
    public final LuckDialogService service;
    public final Context context;
    public final String action;
    /**
     * May be null; onError checks it, while onSuccess passes it on unchecked.
     */
    public final ResultCallback listener;

    public LuckDrawRecordCallback(LuckDialogService service, Context context, String action, ResultCallback callback) {
        this.service = service;
        this.context = context;
        this.action = action;
        this.listener = callback;
    }

    public void onSuccess(String result) {
        LuckDialogService.handleResponse(
                this.service,
                this.context,
                this.action,
                this.listener,
                result
        );
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
         if (this.listener != null) {
            // getMessage() may be null and is passed through as it is.
            this.listener.onError(ex.getMessage());
        }
    }

    /**
     * A cancelled request reaches the listener through neither onSuccess nor onError.
     */
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }
}
