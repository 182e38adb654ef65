/*
 * Reports the GiftDialogActivity express ad's events to EventTracker under the activity's adCode,
 * all from posted tasks. A successful render puts the ad view into the container. A failed render
 * finishes the activity and then passes false to the static GiftDialogActivity.callback, if one is
 * set.
 */
package app.ui.listener;

import android.view.View;

import app.reward.EventTracker;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.GiftDialogActivity;

import org.xutils.x;

public class GiftAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

	public final GiftDialogActivity activity;

	public GiftAdListener(GiftDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(View view, int type) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				EventTracker.getInstance().trackOpen(activity, activity.adCode);
			}
		});
	}

	@Override
	public void onAdShow(View view, int type) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				EventTracker.getInstance().trackLoad(activity, activity.adCode);
			}
		});
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				EventTracker.getInstance().trackClick(activity, activity.adCode);
				// finish runs before the callback, and the null check lets the dialog run without
				// a listener.
				activity.finish();

				if (GiftDialogActivity.callback != null) {
					GiftDialogActivity.callback.onResult(false);
				}
			}
		});

	}

	@Override
	public void onRenderSuccess(final View view, float width, float height) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				// Clearing first leaves only the newest rendered view in the container.
				activity.adContainer.removeAllViews();
				activity.adContainer.addView(view);
			}
		});
	}
}
