/*
 * Relays the events of the profile screen's express banner ad to EventTracker under code 1004, one
 * tracker call per callback. Render results update the fragment's selfAdLayout: a failure hides
 * the container, and a success swaps the rendered view in. Layout changes go through
 * x.task().autoPost so they run on the UI thread.
 */
package app.profile;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.xutils.x;

import app.reward.EventTracker;

public class SelfAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final SelfFragment fragment;

    public SelfAdListener(SelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(fragment.getContext(), 1004);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(fragment.getContext(), 1004);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        EventTracker.getInstance().trackClick(fragment.getContext(), 1004);
        x.task().autoPost(() -> {
            fragment.selfAdLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        x.task().autoPost(() -> {
            // Clearing first keeps a single ad view in the container.
            fragment.selfAdLayout.removeAllViews();
            fragment.selfAdLayout.addView(view);
        });
    }

}
