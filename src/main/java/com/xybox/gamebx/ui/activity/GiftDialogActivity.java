/*
 * A gift dialog page. newIntent parks the callback in a static field and the code in the intent.
 * initData polls an express ad from the shared pool into the frame, or hides the frame if none is
 * ready. The two buttons finish the page and answer true or false, and the ad listener classes
 * receive this activity.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.NoBackActivity;
import app.reward.AdManager;
import app.ui.listener.GiftAdListener;
import app.ui.listener.GiftDislikeCallback;
import listener.BoolCallback;

/**
 * 礼包弹窗：广告位加领取/关闭按钮；领取回调true，关闭或广告失败回调false
 */
@ContentView(R.layout.activity_gift_dialog)
public class GiftDialogActivity extends NoBackActivity {

    /**
     * close reads this field directly without clearing it, so it stays set until the next
     * newIntent replaces it.
     */
    public static BoolCallback callback;

    @ViewInject(R.id.giftAdFl)
    public FrameLayout adContainer;
    /**
     * Read from the code extra; 0 if missing.
     */
    public int adCode;
    public TTNativeExpressAd expressAd;

    public static Intent newIntent(Context context, int code, BoolCallback cb) {
        callback = cb;
        return new Intent(context, GiftDialogActivity.class).putExtra("code", code);
    }

    @Override
    public void initData() {
        adCode = getIntent().getIntExtra("code", 0);
        expressAd = AdManager.getInstance().pollExpressAd();
        if (expressAd == null) {
            // With no ad, the frame is hidden and both buttons still work.
            adContainer.setVisibility(View.GONE);
            return;
        }
        expressAd.setExpressInteractionListener(new GiftAdListener(this));
        expressAd.setDislikeCallback(this, new GiftDislikeCallback(this));
        expressAd.render();
    }

    @Event(R.id.giftOpenTv)
    private void onOpenClick(View view) {
        close(true);
    }

    @Event(R.id.giftCloseTv)
    private void onCloseClick(View view) {
        close(false);
    }

    public void close(boolean result) {
        // The callback is not cleared after use, so every call to close invokes it.
        finish();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onDestroy() {
        // Here super.onDestroy runs before the ad is destroyed.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
