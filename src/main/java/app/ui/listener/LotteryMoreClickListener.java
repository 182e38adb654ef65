/*
 * Handles taps on the lottery screen's load-more button by hiding the button, scheduling work on
 * the activity and showing a toast.
 */
package app.ui.listener;

import android.view.View;

import com.xybox.gamebx.ui.activity.LotteryActivity;

import app.util.DeviceUtil;
import com.lib.common.util.ToastUtil;

/**
 * 获取更多点击事件
 */
public class LotteryMoreClickListener implements View.OnClickListener {

    public final LotteryActivity activity;

    public LotteryMoreClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }

        // Once hidden, the button ignores further taps until something makes it visible again, so
        // repeated taps cannot queue a second request.
        if (activity.moreButton.getVisibility() != View.VISIBLE) {
            return;
        }

        activity.moreButton.setVisibility(View.INVISIBLE);
        activity.sendDelayed(0, 1500L);
        ToastUtil.show("加载更多");

    }

}
