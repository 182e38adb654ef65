/*
 * Treats a dislike choice on the gift ad like a failed render. On a posted task it empties the
 * container, finishes GiftDialogActivity and passes false to the static callback when one is set.
 * Cancelling the menu does nothing.
 */
package app.ui.listener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.GiftDialogActivity;

import org.xutils.x;

public class GiftDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

	public final GiftDialogActivity activity;

	public GiftDislikeCallback(GiftDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index, String optionName) {
		x.task().autoPost(new Runnable() {
			@Override
			public void run() {
				activity.adContainer.removeAllViews();
				activity.finish();

				if (GiftDialogActivity.callback != null) {
					GiftDialogActivity.callback.onResult(false);
				}
			}
		});
	}

	@Override
	public void onCancel() {
	}
}
