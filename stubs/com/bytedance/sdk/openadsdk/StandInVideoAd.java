package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's reward and full-screen video ads: showing one plays no video, it
 * reports show, completion, (reward verification,) and close, in that order.
 */
class StandInVideoAd implements TTRewardVideoAd, TTFullScreenVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;

    StandInVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (rewardListener == null) {
            return;
        }
        rewardListener.onAdShow();
        rewardListener.onVideoComplete();
        rewardListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        rewardListener.onAdClose();
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (fullScreenListener == null) {
            return;
        }
        fullScreenListener.onAdShow();
        fullScreenListener.onVideoComplete();
        fullScreenListener.onAdClose();
    }
}
