/*
 * Drives the express ad embedded in CoinDialogActivity and reports its events to EventTracker
 * under the activity's adCode. View changes are posted through x.task().autoPost. A render failure
 * hides the ad area, shows the fallback content and lets the activity close if it needs to.
 */
package app.ui.listener;

import android.view.View;

import app.reward.EventTracker;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import org.xutils.x;

public class CoinDialogAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

	public final CoinDialogActivity activity;

	public CoinDialogAdListener(CoinDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(View view, int type) {
		EventTracker.getInstance().trackOpen(activity, activity.adCode);
	}

	@Override
	public void onAdShow(View view, int type) {
		EventTracker.getInstance().trackLoad(activity, activity.adCode);
		// The placeholder becomes visible at once, while adLayout waits for the posted task.
		activity.adPlaceholder.setVisibility(View.VISIBLE);

		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				activity.adLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		EventTracker.getInstance().trackClick(activity, activity.adCode);

		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				// An exception in any of these view calls is printed and swallowed, so
				// closeIfNeeded is skipped if an earlier step throws.
				try {
					activity.adLayout.setVisibility(View.GONE);
					activity.adContainer.setVisibility(View.GONE);
					activity.showFallbackContent();
					activity.closeIfNeeded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRenderSuccess(final View view, float width, float height) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				try {
					activity.adLayout.setVisibility(View.VISIBLE);
					// Clearing the container first keeps a repeated render from stacking views.
					activity.adContainer.removeAllViews();
					activity.adContainer.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
