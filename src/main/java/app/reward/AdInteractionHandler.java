/*
 * Takes the event callbacks of one rendered express ad. When rendering succeeds, it puts the ad
 * view into adContainer. On click, render failure or dismissal, it asks AdManager.destroyBanner to
 * hide container and destroy the ad. Show, click and render-failure events are also reported to
 * EventTracker under id 1002.
 */
package app.reward;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.xutils.x;

public class AdInteractionHandler implements TTNativeExpressAd.AdInteractionListener {
    public final AdManager manager;
    public final RelativeLayout container;
    public final Activity activity;
    public final RelativeLayout adContainer;

    public AdInteractionHandler(AdManager manager, RelativeLayout container, Activity activity, RelativeLayout adContainer) {
        this.manager = manager;
        this.container = container;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(activity, 1002);
        manager.destroyBanner(container);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(activity, 1002);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        EventTracker.getInstance().trackClick(activity, 1002);
        manager.destroyBanner(container);
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        // autoPost runs the view swap on the main thread. removeAllViews runs first, so
        // adContainer holds only this ad's view and not one left from an earlier ad.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });

    }

    @Override
    public void onAdDismiss() {
        manager.destroyBanner(container);
    }
}
