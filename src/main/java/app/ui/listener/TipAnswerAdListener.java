/*
 * Reports the TipAnswerDialogActivity express ad's events to EventTracker under the activity's
 * adCode. Click and show are reported directly on the callback thread, while view work is posted.
 * A successful render swaps the ad view into the container. A failure reports the code, hides the
 * loading and ad views, shows fallback content and lets the activity close if needed.
 */
package app.ui.listener;

import android.view.View;

import app.reward.EventTracker;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.TipAnswerDialogActivity;

import org.xutils.x;

public class TipAnswerAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

	public final TipAnswerDialogActivity activity;

	public TipAnswerAdListener(TipAnswerDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(View view, int type) {
		EventTracker.getInstance().trackOpen(activity, activity.adCode);
	}

	@Override
	public void onAdShow(View view, int type) {
		EventTracker.getInstance().trackLoad(activity, activity.adCode);
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		EventTracker.getInstance().trackClick(activity, activity.adCode);

		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				// These steps are not wrapped in a try/catch, so a step that throws ends the task
				// and the later steps do not run.
				activity.loadingView.setVisibility(View.GONE);
				activity.adLayout.setVisibility(View.GONE);
				activity.adContainer.setVisibility(View.GONE);
				activity.showFallbackContent();
				activity.closeIfNeeded();
			}
		});
	}

	@Override
	public void onRenderSuccess(final View view, float width, float height) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				activity.adLayout.setVisibility(View.VISIBLE);
				// Clearing first keeps only the latest rendered view in the container.
				activity.adContainer.removeAllViews();
				activity.adContainer.addView(view);
			}
		});
	}
}
