/*
 * Handles a dislike choice on the tip-answer ad. On a posted task it empties and hides the ad area
 * and the loading view, then shows fallback content and lets the activity close if needed.
 * Cancelling does nothing.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.TipAnswerDialogActivity;

import org.xutils.x;

public class TipAnswerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

	public final TipAnswerDialogActivity activity;

	public TipAnswerDislikeCallback(TipAnswerDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index, String optionName) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				// These steps match the render-failure path, so both end in the same fallback
				// state.
				activity.adContainer.removeAllViews();
				activity.loadingView.setVisibility(View.GONE);
				activity.adLayout.setVisibility(View.GONE);
				activity.adContainer.setVisibility(View.GONE);
				activity.showFallbackContent();
				activity.closeIfNeeded();
			}
		});
	}

	@Override
	public void onCancel() {
	}
}
