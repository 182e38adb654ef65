/*
 * Logs in with a phone number and an SMS code. One button asks the server to send a code to the
 * typed number. The other posts the number and code to the login URL while a loading dialog is
 * shown. Both requests use RewardManager's common params but post directly through xUtils'
 * x.http(), not RewardRequestHandler.
 */
package com.xybox.gamebx.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lib.common.util.ToastUtil;
import com.story.bbsqgs.R;
import com.widget.common.dialog.LoadingDialog;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.base.BaseActivity;
import app.reward.ConfigCallback;
import app.reward.MessageCallback;
import app.reward.RewardManager;
import app.ui.listener.LoginResultCallback;
import app.util.Constants;
import app.util.DeviceUtil;
import listener.ResultCallback;

/**
 * 手机号登录：获取验证码，再用验证码登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.phoneEt)
    public EditText phoneView;
    @ViewInject(R.id.codeEt)
    public EditText codeView;

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Event(R.id.sendCodeTv)
    private void onSendCodeClick(View v) {
        // The request goes out only when DeviceUtil.isFastClick returns true; otherwise the tap is
        // dropped.
        if (!DeviceUtil.isFastClick()) return;
        RequestParams params = RewardManager.getInstance().buildRequestParams(Constants.PHONE_CODE_URL);
        // The number is trimmed but not checked, so an empty field is still sent.
        params.addBodyParameter("mobile", phoneView.getText().toString().trim());
        // The server's message is toasted whether the request succeeds or fails.
        x.http().post(params, new MessageCallback(RewardManager.getInstance(), new ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                ToastUtil.show(msg + "");
            }

            @Override
            public void onError(Object msg) {
                ToastUtil.show(msg + "");
            }
        }));
    }

    @Event(R.id.loginTv)
    private void onLoginClick(View v) {
        if (!DeviceUtil.isFastClick()) return;
        // Shown before the request starts and passed on to the result callback, which holds the
        // only other reference.
        LoadingDialog loadingDialog = LoadingDialog.show(this, getString(R.string.str_login_wait));
        RequestParams params = RewardManager.getInstance().buildRequestParams(RewardManager.loginUrl);
        params.addBodyParameter("mobile", phoneView.getText().toString().trim());
        params.addBodyParameter("code", codeView.getText().toString().trim());
        // LoginResultCallback receives this page and the dialog, and ConfigCallback wraps it
        // together with RewardManager.
        x.http().post(params, new ConfigCallback(RewardManager.getInstance(), new LoginResultCallback(this, loadingDialog)));
    }
}
