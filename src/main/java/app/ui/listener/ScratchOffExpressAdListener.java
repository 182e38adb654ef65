/*
 * Reacts to the scratch-card page's express ad. Click, show and render failure are each reported
 * to EventTracker with id 1605, through trackOpen, trackLoad and trackClick. A failed render hides
 * activity.adContainer, and a successful render swaps the rendered view into it. Both container
 * changes run on the UI thread via x.task().autoPost.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.ScratchOffActivity;

import org.xutils.x;

import app.reward.EventTracker;

/**
 * 刮刮乐页Express广告监听器
 */
public class ScratchOffExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ScratchOffActivity activity;

    public ScratchOffExpressAdListener(ScratchOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(activity, 1605);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(activity, 1605);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                // Here the tracker call also runs inside the posted block, right before the
                // container is hidden.
                EventTracker.getInstance().trackClick(activity, 1605);
                activity.adContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                // Clearing first leaves only the newest rendered ad in the container.
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(view);
            }
        });
    }
}
