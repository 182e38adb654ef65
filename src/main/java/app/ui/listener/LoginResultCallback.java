/*
 * Handles the result of a login request that runs behind a loading dialog. On failure it dismisses
 * the dialog and, when the error value is not empty, opens CoinDialogActivity with the error text
 * and an acknowledge button. On success it first refreshes the shared configuration. It closes the
 * login screen only after that refresh answers, whichever way it ends.
 */
package app.ui.listener;

import android.content.Intent;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.LoginActivity;

import listener.ResultCallback;
import app.model.UserConfig;
import app.reward.ConfigManager;
import com.lib.common.util.ToastUtil;
import common.dev.android.utils.check.AppUtils;
import com.widget.common.dialog.LoadingDialog;

public class LoginResultCallback implements ResultCallback {

    public final LoginActivity activity;
    public final LoadingDialog loadingDialog;

    @Override
    public void onError(Object error) {
        loadingDialog.dismiss();

        // An empty error skips the dialog entirely, so the user is left on the login screen with
        // only the loading dialog gone.
        if (!AppUtils.isEmpty(error)) {
            String msg = error + "";
            String btnText = activity.getResources().getString(R.string.str_i_know);

            UserConfig config = ConfigManager.getInstance().config;
            // When no configuration has been loaded yet, the ad is shown by default; otherwise the
            // config's login-error flag decides.
            boolean showAd = config == null || config.isShowLoginErrAd();
            Intent intent = CoinDialogActivity.newIntent(
                    activity, msg, null, btnText, false, showAd, 18, null, null);
            activity.startActivity(intent);
        }
    }

    public LoginResultCallback(LoginActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object result) {
        // Both inner branches behave the same, so a failed config refresh never blocks a
        // successful login. The dialog is dismissed, the success toast shown and the activity
        // finished only once the fetch calls back.
        ConfigManager.getInstance().fetchConfig(0, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                ToastUtil.showResource(R.string.str_login_success, 0);
                activity.finish();
            }

            @Override
            public void onError(Object error) {
                loadingDialog.dismiss();
                ToastUtil.showResource(R.string.str_login_success, 0);
                activity.finish();
            }

        });
    }

}
