/*
 * Reports main-page banner ad events to EventTracker with id 1003 and puts the rendered view into
 * activity.adContainer. Click, show and render failure map to trackOpen, trackLoad and trackClick.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.MainActivity;

import app.reward.EventTracker;

/**
 * 主页Banner广告监听器
 */
public class MainExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final MainActivity activity;

    public MainExpressAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(activity, 1003);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(activity, 1003);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        EventTracker.getInstance().trackClick(activity, 1003);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Adds the view directly on the calling thread, without autoPost and without removing
        // earlier children.
        activity.adContainer.addView(view);
    }
}
