/*
 * Handles the exit button by asking for confirmation in a GameDialog and finishing the activity
 * only when the confirm button is pressed.
 */
package c.k.a.ui;

import android.view.View;

import com.h5game.sdk.ui.GameActivity;

public class ExitClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public ExitClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameDialog.DialogCallback callback = new GameDialog.DialogCallback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm){
                    activity.finish();
                }
            }
        };
        // The second argument becomes the cancel button label and the third the confirm label, so
        // only the third button leads to finish().
        new GameDialog("确定要退出游戏吗?", "再玩会","不玩了", callback).show(activity);
    }
}
