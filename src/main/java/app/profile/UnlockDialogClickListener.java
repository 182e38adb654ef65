package app.profile;

import android.view.View;

import app.reward.RewardManager;
import razerdp.basepopup.BasePopupWindow;
import app.util.DeviceUtil;

public class UnlockDialogClickListener implements View.OnClickListener {
    public final WinCashFragment taskFragment;

    public UnlockDialogClickListener(WinCashFragment winCashFragment) {
        this.taskFragment = winCashFragment;
    }

    @Override
    public void onClick(View view) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // Each accepted click opens the exchange popup. On dismiss, the host switches to the tab index
        // held by RewardManager at that moment.
        RewardManager.getInstance().startTask(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WinCashFragment.notifyHost(UnlockDialogClickListener.this.taskFragment, RewardManager.getInstance().getTabIndex());
            }
        });
    }
}
