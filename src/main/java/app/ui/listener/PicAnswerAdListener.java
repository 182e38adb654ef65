/*
 * Listens to the picture-answer screen's express ad and reports its events to EventTracker under
 * code 1505: a click goes to trackOpen, a show to trackLoad and a render failure to trackClick. On
 * render success it swaps the rendered view into the activity's ad container.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import org.xutils.x;

import app.reward.EventTracker;

public class PicAnswerAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final PicAnswerActivity activity;

    public PicAnswerAdListener(PicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(activity, 1505);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(activity, 1505);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        EventTracker.getInstance().trackClick(activity, 1505);
        // The container change is posted so it runs on the UI thread; on failure the container is
        // hidden, but its existing children are not removed.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                activity.adContainer.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        // view is final so the posted Runnable can use it; the container is cleared first so it
        // holds just this ad view.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(view);
            }
        });
    }
}
