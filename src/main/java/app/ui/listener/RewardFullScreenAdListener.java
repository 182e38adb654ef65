/*
 * Routes full-screen video ad events to the same static RewardVideoActivity handlers that the
 * rewarded-video listener uses, and ignores completion and skip. When the activity's source is
 * 1900, showing the ad also sends a "page/task/video" request, answered by ErrorLogCallback.
 */
package app.ui.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import app.reward.server.RewardRequestHandler;
import app.reward.ErrorLogCallback;
import app.reward.RewardManager;

import org.xutils.http.RequestParams;

/**
 * 全屏视频广告监听器
 */
public class RewardFullScreenAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final RewardVideoActivity activity;

    public RewardFullScreenAdListener(RewardVideoActivity activity) {
        this.activity = activity;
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
    public void onSkippedVideo() {
    }

    @Override
    public void onAdShow() {
        RewardVideoActivity.onAdShown(activity);

        // 任务视频展示后上报
        if (activity.source == 1900) {
            RewardManager manager = RewardManager.getInstance();
            RequestParams params = manager.buildRequestParams("page/task/video");
            RewardRequestHandler.getInstance().handleRequest(params, new ErrorLogCallback(manager));
        }
    }


}
