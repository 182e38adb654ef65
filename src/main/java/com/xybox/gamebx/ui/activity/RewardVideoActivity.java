/*
 * Plays a run of reward or full-screen videos from AdManager's pools and pays out once the
 * requested number has been watched. initData reads the scene, token and play_count, then starts
 * playNext. The ad listeners call the static hooks, which share state through this activity's
 * fields. onAdClosed counts each finished video and loops back to playNext until played reaches
 * playCount. It then requests the double reward when a token exists and returns RESULT_OK.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;

import app.base.NoBackActivity;
import app.reward.AdManager;
import app.reward.ErrorLogCallback;
import app.reward.EventTracker;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.RewardFullScreenAdListener;
import app.ui.listener.RewardVideoAdListener;
import app.util.Constants;

/**
 * 激励视频：按 play_count 播放视频，全部看完后按场景发放奖励，并以 RESULT_OK 回传原 extras。
 * A video that fails or is skipped ends the page without the reward.
 */
@ContentView(R.layout.activity_reward_video)
public class RewardVideoActivity extends NoBackActivity {

	/**
	 * Scene code from EXTRA_FROM, 0 when absent; passed to every EventTracker call and compared
	 * with 1900 in onAdClosed.
	 */
	public int source;
	public String token;
	public int playCount;
	public int played;
	public boolean verified;
	public boolean fullScreen;

	@Override
	public void initData() {
		Intent intent = getIntent();
		source = intent.getIntExtra(Constants.EXTRA_FROM, 0);
		token = intent.getStringExtra(Constants.BUNDLE_KEY_TOKEN);
		// Defaults to 1, so a caller that omits play_count gets a single video.
		playCount = intent.getIntExtra("play_count", 1);
		playNext();
	}

	@Override
	public void onMessage(Message msg) {
		playNext();
	}

	public void playNext() {
		// Cleared before each video, so a verification from an earlier video cannot count for this
		// one.
		verified = false;
		AdManager manager = AdManager.getInstance();
		if (manager.isRewardVideoReady()) {
			fullScreen = false;
			TTRewardVideoAd ad = manager.rewardVideoAds.remove(0);
			manager.loadRewardVideoAd2(); // refills the pool, as pollFullScreenAd does for its own
			ad.setRewardAdInteractionListener(new RewardVideoAdListener(this));
			ad.showRewardVideoAd(this);
			return;
		}
		// Reached only when no reward video is ready; with neither kind available the page toasts
		// and finishes with no result set.
		TTFullScreenVideoAd ad = manager.pollFullScreenAd();
		if (ad == null) {
			ToastUtils.showShort("请稍后再试！");
			finish();
			return;
		}
		fullScreen = true;
		ad.setFullScreenVideoAdInteractionListener(new RewardFullScreenAdListener(this));
		ad.showFullScreenVideoAd(this);
	}

	public static void onAdShown(RewardVideoActivity activity) {
		EventTracker.getInstance().trackLoad(activity, activity.source);
	}

	public static void onAdBarClicked(RewardVideoActivity activity) {
		EventTracker.getInstance().trackOpen(activity, activity.source);
	}

	public static void onVideoError(RewardVideoActivity activity) {
		EventTracker.getInstance().trackClick(activity, activity.source);
		activity.finish();
	}

	public static void onRewardVerified(RewardVideoActivity activity, boolean verified) {
		activity.verified = verified;
	}

	/** A full-screen video has no verification: closing it counts as watched. */
	public static void onAdClosed(RewardVideoActivity activity) {
		// Finishes with no result (RESULT_CANCELED by default) when the page is already closing or
		// a reward video closed unverified.
		if (activity.isFinishing() || !(activity.verified || activity.fullScreen)) {
			activity.finish();
			return;
		}
		// The full-screen listener reports its own shows of scene 1900.
		if (activity.source == 1900 && !activity.fullScreen) {
			RewardManager manager = RewardManager.getInstance();
			RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/task/video"),
					new ErrorLogCallback(manager));
		}
		// The pre-increment counts the video just closed: with playCount 3, the first two closes
		// leave played at 1 and 2 and queue another video, and the third makes it 3 and falls
		// through to the payout.
		if (++activity.played < activity.playCount) {
			activity.sendDelayed(0, 0);
			return;
		}
		if (!TextUtils.isEmpty(activity.token)) {
			RewardManager.getInstance().requestDoubleReward(activity, activity.token);
		}
		// Returns the extras this page was launched with, alongside RESULT_OK.
		activity.setResult(RESULT_OK, new Intent().putExtras(activity.getIntent()));
		activity.finish();
	}
}
