/*
 * Opens the lottery record screen through LotteryActivity.openPage, passing LotteryRecordActivity
 * as the target class, once a tap passes the DeviceUtil.isFastClick gate.
 */
package app.ui.listener;

import android.view.View;

import com.xybox.gamebx.ui.activity.LotteryActivity;
import com.xybox.gamebx.ui.activity.LotteryRecordActivity;

import app.util.DeviceUtil;

public class LotteryRecordClickListener implements View.OnClickListener {

    public final LotteryActivity activity;

    public LotteryRecordClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }

        LotteryActivity.openPage(activity, LotteryRecordActivity.class);
    }

}
