/*
 * Handles the timed-reward button on WinCashFragment. While the fragment's countdown is still
 * running, it shows a task popup and keeps it in the fragment's timer field until the popup
 * reports back. Once the countdown reaches zero, it claims the configured time reward and asks the
 * fragment to refresh.
 */
package app.profile;

import android.view.View;

import app.model.UserConfig.RewardTier;
import app.reward.CashTaskManager;
import app.reward.ConfigManager;
import app.util.DeviceUtil;

import com.blankj.utilcode.util.ToastUtils;

import listener.BoolCallback;

public class ExchangeClickListener implements View.OnClickListener {
    public final WinCashFragment taskFragment;

    public ExchangeClickListener(WinCashFragment winCashFragment) {
        this.taskFragment = winCashFragment;
    }

    @Override
    public void onClick(View view) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // Any positive countdown means the reward cannot be claimed yet.
        if (this.taskFragment.countdownSeconds > 0) {
            this.taskFragment.timer = CashTaskManager.getInstance().createTaskPopup(this.taskFragment.getContext(), this.taskFragment.countdownSeconds, new BoolCallback() {
                @Override
                public void onResult(boolean result) {
                    // Clearing the fragment's timer field marks that no popup is live.
                    ExchangeClickListener.this.taskFragment.timer = null;
                }
            });
            this.taskFragment.timer.showPopupWindow();
        } else {
            RewardTier timeReward = ConfigManager.getInstance().config.getTimeReward();
            // A code of 1 shows the tier's info text and claims nothing.
            if (timeReward.getCode() == 1) {
                ToastUtils.showShort(timeReward.getInfo());
                return;
            }
            // The reward type goes as a string, with 1102 and 1103 as the request codes handed to
            // the fragment.
            this.taskFragment.requestCoinReward(String.valueOf(timeReward.getType()), ConfigManager.getInstance().isShowTimeRewardCoinAd(), 1102, 1103);
            this.taskFragment.requestRefresh();
        }
    }
}
