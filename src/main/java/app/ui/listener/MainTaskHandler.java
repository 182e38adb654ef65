/*
 * Gives MainActivity two reward requests and five ad-status reporters. requestGameTime and
 * addGoldCoin build RequestParams through RewardManager and send them through
 * RewardRequestHandler. Their callbacks update the cash text or show a cash notice. The
 * handle*Status methods map each ad event to one EventTracker call under a fixed code per ad kind.
 * All ad kinds share the same event-to-method mapping and differ only in their code.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.MainActivity;

import java.util.Random;

import org.xutils.http.RequestParams;

import app.reward.server.RewardRequestHandler;
import app.reward.CashNoticeCallback;
import app.reward.CashTextCallback;
import app.reward.EventTracker;
import app.reward.RewardManager;

public class MainTaskHandler implements ad.events.AdConfig.AdListener {

	public final MainActivity activity;

	public MainTaskHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void requestGameTime() {
		RewardManager rewardManager = RewardManager.getInstance();
		// The time value sent is the constant 60L, not a measured duration; the reply goes to
		// CashTextCallback with no follow-up callback.
		final RequestParams params = rewardManager.buildRequestParams("game/time");
		params.addBodyParameter("time", 60L);
		RewardRequestHandler.getInstance().handleRequest(params, new CashTextCallback(rewardManager, null));
	}

	public long addGoldCoin() {
		Random random = new Random();
		// nextInt(41) yields 0 to 40, so for example a draw of 17 gives 27 coins.
		long coin = 10 + random.nextInt(41); // 10-50

		RewardManager rewardManager = RewardManager.getInstance();
		final RequestParams params = rewardManager.buildRequestParams("page/goldcoin/add");
		params.addBodyParameter("gold_coin", coin);
		RewardRequestHandler.getInstance().handleRequest(params, new CashNoticeCallback(rewardManager, null));
		// The amount is returned at once, before the server answers, so callers get it even if the
		// request fails.
		return coin;
	}

	public void handleSplashStatus(ad.events.AdManager.AdEvent status) {
		// SHOW goes to trackLoad, ERROR to trackClick, NOT_FOUND to trackShow and CLICK to
		// trackOpen. Any other event matches no case and is not reported, and a null status throws
		// NullPointerException at the switch.
		switch (status) {
			case SHOW:
				EventTracker.getInstance().trackLoad(activity, 5001);
				break;
			case ERROR:
				EventTracker.getInstance().trackClick(activity, 5001);
				break;
			case NOT_FOUND:
				EventTracker.getInstance().trackShow(activity, 5001);
				break;
			case CLICK:
				EventTracker.getInstance().trackOpen(activity, 5001);
				break;
		}
	}

	public void handleRewardStatus(ad.events.AdManager.AdEvent status) {
		// Same mapping as the splash handler, under code 5003.
		switch (status) {
			case SHOW:
				EventTracker.getInstance().trackLoad(activity, 5003);
				break;
			case ERROR:
				EventTracker.getInstance().trackClick(activity, 5003);
				break;
			case NOT_FOUND:
				EventTracker.getInstance().trackShow(activity, 5003);
				break;
			case CLICK:
				EventTracker.getInstance().trackOpen(activity, 5003);
				break;
		}
	}

	public void handleInterstitialStatus(ad.events.AdManager.AdEvent status) {
		// Same mapping, under code 5002.
		switch (status) {
			case SHOW:
				EventTracker.getInstance().trackLoad(activity, 5002);
				break;
			case ERROR:
				EventTracker.getInstance().trackClick(activity, 5002);
				break;
			case NOT_FOUND:
				EventTracker.getInstance().trackShow(activity, 5002);
				break;
			case CLICK:
				EventTracker.getInstance().trackOpen(activity, 5002);
				break;
		}
	}

	public void handleBannerStatus(ad.events.AdManager.AdEvent status) {
		// Same mapping, under code 5004.
		switch (status) {
			case SHOW:
				EventTracker.getInstance().trackLoad(activity, 5004);
				break;
			case ERROR:
				EventTracker.getInstance().trackClick(activity, 5004);
				break;
			case NOT_FOUND:
				EventTracker.getInstance().trackShow(activity, 5004);
				break;
			case CLICK:
				EventTracker.getInstance().trackOpen(activity, 5004);
				break;
		}
	}

	public void handleFeedStatus(ad.events.AdManager.AdEvent status) {
		// Same mapping, under code 5000.
		switch (status) {
			case SHOW:
				EventTracker.getInstance().trackLoad(activity, 5000);
				break;
			case ERROR:
				EventTracker.getInstance().trackClick(activity, 5000);
				break;
			case NOT_FOUND:
				EventTracker.getInstance().trackShow(activity, 5000);
				break;
			case CLICK:
				EventTracker.getInstance().trackOpen(activity, 5000);
				break;
		}
	}
}
