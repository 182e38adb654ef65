/*
 * Reacts to the answer page's express ad. Click, show and render failure are each reported to
 * EventTracker with id 1405, through trackOpen, trackLoad and trackClick. A failed render hides
 * activity.adContainer, and a successful render swaps the rendered view into it. Both container
 * changes go through x.task().autoPost so they run on the UI thread.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.AnswerActivity;

import org.xutils.x;

import app.reward.EventTracker;

/**
 * 答案页Express广告监听器
 */
public class AnswerExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final AnswerActivity activity;

    public AnswerExpressAdListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        EventTracker.getInstance().trackOpen(activity, 1405);
    }

    @Override
    public void onAdShow(View view, int type) {
        EventTracker.getInstance().trackLoad(activity, 1405);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failure is reported through trackClick, with the same id as the other two events.
        EventTracker.getInstance().trackClick(activity, 1405);

        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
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
