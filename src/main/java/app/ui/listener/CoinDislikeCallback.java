/*
 * When the user dismisses the coin-dialog ad through the dislike menu, it clears and hides the ad
 * area on a posted task, shows the fallback content and lets the activity close if needed.
 * Cancelling the menu does nothing.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import org.xutils.x;

public class CoinDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

	public final CoinDialogActivity activity;

	public CoinDislikeCallback(CoinDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index, String optionName) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				// An exception in any step is printed and stops the remaining steps, so
				// closeIfNeeded runs only if the view updates succeed.
				try {
					activity.adContainer.removeAllViews();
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
	public void onCancel() {
	}
}
