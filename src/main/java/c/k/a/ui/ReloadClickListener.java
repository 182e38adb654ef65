/*
 * Asks for confirmation in a GameDialog and reloads the activity's web view only when the confirm
 * button is pressed; cancelling just closes the dialog.
 */
package c.k.a.ui;

import android.view.View;

import com.h5game.sdk.ui.GameActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public ReloadClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new GameDialog("确定要重新加载游戏吗?", "取消", "重新加载",
                new GameDialog.DialogCallback() {
                    @Override
                    public void onResult(boolean confirm) {
                        if (confirm) {
                            activity.webView.reload();
                        }
                    }
                }).show(activity);
    }
}
