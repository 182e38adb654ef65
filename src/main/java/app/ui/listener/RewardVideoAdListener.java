/*
 * Passes each rewarded-video event to the matching static handler on RewardVideoActivity.
 * Completion and skip are ignored, so show, bar click, close, error and reward verification are
 * the only events the activity receives.
 */
package app.ui.listener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

/**
 * 激励视频广告监听器
 */
public class RewardVideoAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoActivity activity;

    public RewardVideoAdListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        RewardVideoActivity.onAdShown(activity);
    }

    @Override
    public void onAdVideoBarClick() {
        RewardVideoActivity.onAdBarClicked(activity);
    }

    @Override
    public void onAdClose() {
        RewardVideoActivity.onAdClosed(activity);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
        RewardVideoActivity.onVideoError(activity);
    }

    @Override
    public void onRewardVerify(boolean isVerified, int rewardAmount, String rewardName) {
        // Only the verification flag is forwarded; rewardAmount and rewardName are dropped.
        RewardVideoActivity.onRewardVerified(activity, isVerified);
    }

    @Override
    public void onSkippedVideo() {
    }
}
