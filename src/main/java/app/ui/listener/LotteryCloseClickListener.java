/*
 * Closes the lottery screen when its close control is tapped, after a click gate.
 */
package app.ui.listener;

import android.view.View;

import com.xybox.gamebx.ui.activity.LotteryActivity;

import app.util.DeviceUtil;

public class LotteryCloseClickListener implements View.OnClickListener {

    public final LotteryActivity activity;

    public LotteryCloseClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When DeviceUtil.isFastClick returns false, the tap is dropped; only accepted taps finish
        // the activity.
        if (!DeviceUtil.isFastClick()) {
            return;
        }

        activity.finish();
    }

}
