/*
 * A GameDialog callback that finishes the given activity on confirm and does nothing on cancel.
 */
package c.k.a.ui;

import com.h5game.sdk.ui.GameActivity;

public class ExitDialogCallback implements GameDialog.DialogCallback {
    public final GameActivity activity;

    public ExitDialogCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirm) {
        if (confirm){
            activity.finish();
        }
    }
}
