package ad.bridge;

/**
 * 激励视频广告回调接口
 */
public interface RewardListener {
    /**
     * Implementations must also be Activities, because AdController casts them to show ads.
     */
    void onRewardEarned();      // 广告发放奖励

    void onVideoSkipped();      // 广告视频被跳过

    void onVideoFailed();      // 广告视频播放出错
}
