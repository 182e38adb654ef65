/*
 * Reacts to an interstitial express ad inside CoinDialogActivity and reports each event to
 * EventTracker under code 1010. A successful render shows the ad over the activity. It shares the
 * activity's adClicked flag and expressAd field: the coin is paid on dismiss only when the ad was
 * not clicked, and both dismiss and render failure destroy and release the ad.
 */
package app.ui.listener;

import android.view.View;

import app.reward.EventTracker;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

public class CoinAdInteractionListener implements TTNativeExpressAd.AdInteractionListener {

	public final CoinDialogActivity activity;

	public CoinAdInteractionListener(CoinDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdShow(View view, int type) {
		EventTracker.getInstance().trackLoad(activity, 1010);
		ToastUtils.showShort("点击广告并试玩3分钟解锁VIP超级辅助");
	}

	@Override
	public void onAdClicked(View view, int type) {
		EventTracker.getInstance().trackOpen(activity, 1010);
		// Set here and read in onAdDismiss, where it skips the coin reward after a click.
		activity.adClicked = true;
	}

	@Override
	public void onAdDismiss() {
		if (!activity.adClicked) {
			activity.rewardCoin();
		}
		// Destroying and nulling the shared field means a later onRenderSuccess finds null and
		// shows nothing.
		if (activity.expressAd != null) {
			activity.expressAd.destroy();
			activity.expressAd = null;
		}
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		CoinDialogActivity.hideAdViews(activity);
		if (activity.expressAd != null) {
			activity.expressAd.destroy();
			activity.expressAd = null;
		}

		EventTracker.getInstance().trackClick(activity, 1010);
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		if (activity.expressAd != null) {
			activity.expressAd.showInteractionExpressAd(activity);
		}
	}
}
