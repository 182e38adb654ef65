package app.reward;

import android.content.Context;

import listener.ResultCallback;

import org.xutils.common.Callback;

/**
 * Passes the action through to handleResponse, because only the share action saves cash info
 * there.
 */
public class ActionCallback2 implements Callback.CommonCallback<String> {
    public final LuckDialogService service;
    public final Context context;
    public final String action;
    public final ResultCallback listener;

    public ActionCallback2(LuckDialogService service, Context context, String action, ResultCallback callback) {
        this.service = service;
        this.context = context;
        this.action = action;
        this.listener = callback;
    }

    public void onSuccess(String str) {
        LuckDialogService.handleResponse(
                this.service,
                this.context,
                this.action,
                this.listener,
                str
        );
    }

    public void onError(Throwable th, boolean z) {
        th.printStackTrace();
         if (this.listener != null) {
            this.listener.onError(th.getMessage());
        }
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }
}
