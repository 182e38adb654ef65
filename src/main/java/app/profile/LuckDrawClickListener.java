/*
 * Opens LuckDrawActivity from WinCashFragment, but only when the luck-draw config exists and its
 * type is not -1.
 */
package app.profile;

import android.view.View;

import app.model.TaskItem;
import app.reward.LuckDrawService;
import app.util.DeviceUtil;

import com.xybox.gamebx.ui.activity.LuckDrawActivity;

public class LuckDrawClickListener implements View.OnClickListener {
    public final WinCashFragment taskFragment;

    public LuckDrawClickListener(WinCashFragment winCashFragment) {
        this.taskFragment = winCashFragment;
    }

    @Override
    public void onClick(View view) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        TaskItem config = LuckDrawService.getInstance().config;
        // A null config or type -1 leaves the click silently ignored.
        if (config != null && config.getType() != -1) {
            WinCashFragment.openActivity(this.taskFragment, LuckDrawActivity.class);
        }
    }
}
