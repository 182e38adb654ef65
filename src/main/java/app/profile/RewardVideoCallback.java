/*
 * Handles the yes/no answer given before a reward video. When AdManager reports a video ready, it
 * opens RewardVideoActivity with a token and the source type. Otherwise it records a show event
 * for that type. Either way, it clears the host's dialogShowing flag.
 */
package app.profile;

import android.os.Bundle;

import app.reward.AdManager;
import app.reward.EventTracker;
import app.util.Constants;
import listener.BoolCallback;

import com.blankj.utilcode.util.ToastUtils;

import com.xybox.gamebx.ui.activity.RewardVideoActivity;

public class RewardVideoCallback implements BoolCallback {

    public final WinCashFragment host;
    public final String rewardInfo;
    public final int rewardType;

    public RewardVideoCallback(WinCashFragment host, String rewardInfo, int rewardType) {
        this.host = host;
        this.rewardInfo = rewardInfo;
        this.rewardType = rewardType;
    }

    @Override
    public void onResult(boolean enable) {
        if (AdManager.getInstance().isRewardVideoReady()) {
            Bundle bundle = new Bundle();
            // A false answer still opens the video, but passes an empty token instead of
            // rewardInfo.
            bundle.putString(Constants.BUNDLE_KEY_TOKEN, enable ? rewardInfo : "");
            bundle.putInt(Constants.EXTRA_FROM, rewardType);
            WinCashFragment.startPageWithBundle(host, RewardVideoActivity.class, bundle);
        } else {
            if (enable) {
                ToastUtils.showShort("请稍后再试！");
            }
            EventTracker.getInstance().trackShow(host.getContext(), rewardType);
        }
        // Runs on both branches, so the host can show its dialog again.
        host.dialogShowing = false;
    }
}
