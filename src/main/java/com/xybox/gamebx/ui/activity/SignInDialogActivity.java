/*
 * Sign-in popup that shows today's sign-in count and coins from ConfigManager's UserConfig. It
 * offers a double-reward video when the config carries a receiveId, and fills an express ad slot
 * unless the config turns it off. requestNewAd pulls the ad from AdManager's pool, and tapping
 * double passes receiveId to RewardVideoActivity as its token.
 */
package com.xybox.gamebx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.NoBackActivity;
import app.model.UserConfig;
import app.reward.AdManager;
import app.reward.ConfigManager;
import app.ui.listener.SignInDislikeListener;
import app.ui.listener.SignInExpressAdListener;
import app.util.Constants;

/**
 * 签到弹窗：签到天数和金币（UserConfig.signEntity）、广告位、看视频翻倍
 */
@ContentView(R.layout.activity_sign_in_dialog)
public class SignInDialogActivity extends NoBackActivity {
    @ViewInject(R.id.signMsgTv)
    public TextView signMsgView;
    @ViewInject(R.id.signDoubleTv)
    public View doubleView;
    @ViewInject(R.id.signAdLl)
    public View adWrapper;
    @ViewInject(R.id.signAdPlaceholderV)
    public View adPlaceholder;
    @ViewInject(R.id.signAdFl)
    public FrameLayout adContainer;
    @ViewInject(R.id.signFallbackV)
    public View fallbackView;
    public TTNativeExpressAd ad;
    public String receiveId;

    @Override
    public void initData() {
        UserConfig config = ConfigManager.getInstance().config;
        // Both config and signEntity may be null; then the message keeps its layout text and
        // receiveId stays null, which hides the double button.
        UserConfig.SignInfo sign = config == null ? null : config.signEntity;
        if (sign != null) {
            signMsgView.setText(String.format(getString(R.string.str_sign_in_msg), sign.today, sign.money));
            receiveId = sign.receiveId;
        }
        doubleView.setVisibility(TextUtils.isEmpty(receiveId) ? View.GONE : View.VISIBLE);
        // A missing config still shows the ad; only a config whose isShowSignAd is false hides the
        // whole ad wrapper.
        if (config == null || config.isShowSignAd()) {
            requestNewAd();
        } else {
            adWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
    }

    public void requestNewAd() {
        // Destroys the current ad before replacing it, so repeated calls hold at most one live ad.
        if (ad != null) ad.destroy();
        // With the pool empty the fallback view is shown instead and ad stays null.
        ad = AdManager.getInstance().pollExpressAd();
        if (ad == null) {
            showFallbackContent();
            return;
        }
        ad.setExpressInteractionListener(new SignInExpressAdListener(this));
        ad.setDislikeCallback(this, new SignInDislikeListener(this));
        ad.render();
    }

    public void showFallbackContent() {
        fallbackView.setVisibility(View.VISIBLE);
    }

    @Event(R.id.signDoubleTv)
    private void onDoubleClick(View v) {
        Bundle bundle = new Bundle();
        // receiveId becomes RewardVideoActivity's token, which that page passes to
        // requestDoubleReward after its videos; this dialog closes at once and does not wait for a
        // result.
        bundle.putString(Constants.BUNDLE_KEY_TOKEN, receiveId);
        openActivity(RewardVideoActivity.class, bundle);
        finish();
    }

    @Event(R.id.signCloseTv)
    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        if (ad != null) ad.destroy();
        super.onDestroy();
    }
}
