/*
 * Refreshes the luck-draw page through LuckDrawActivity.refreshLuckDraw whatever the boolean is,
 * so both outcomes lead to the same reload.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.LuckDrawActivity;

import listener.BoolCallback;

/**
 * 抽奖结果回调
 */
public class LuckDrawResultCallback implements BoolCallback {

    public final LuckDrawActivity activity;

    public LuckDrawResultCallback(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        LuckDrawActivity.refreshLuckDraw(activity);
    }
}
