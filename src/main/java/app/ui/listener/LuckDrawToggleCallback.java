package app.ui.listener;

import com.xybox.gamebx.ui.activity.LuckDrawActivity;

import listener.BoolCallback;

/**
 * 抽奖确认回调
 */
public class LuckDrawToggleCallback implements BoolCallback {

    public final LuckDrawActivity activity;

    public LuckDrawToggleCallback(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        // Confirming starts the draw with activity.drawInfo, which must already be set;
        // cancelling clears the prize text.
        if (confirmed) {
            // 确认后开始抽奖逻辑
            LuckDrawActivity.startLuckDraw(activity, activity.drawInfo);
        } else {
            // 取消时清空
            activity.prizeView.setText("");
        }
    }
}
