package app.profile;

import android.view.View;

import app.util.DeviceUtil;

/**
 * The constructor ignores the fragment passed to it.
 */
public class AccessCheckClickListener implements View.OnClickListener {

    public AccessCheckClickListener(WinCashFragment winCashFragment) {
    }

    @Override
    public void onClick(View view) {
        // only passes the click through the click guard
        DeviceUtil.isFastClick();
    }
}
