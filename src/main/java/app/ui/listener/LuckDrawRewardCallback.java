/*
 * Decides what follows a luck-draw reward prompt. Choosing to double opens RewardVideoActivity
 * with the record's receive id as the token; when no reward video is ready, it shows a toast and
 * reports id 1700 instead. Declining may still open a reward video, gated by a configured chance,
 * with id 1703 and request code 0.
 */
package app.ui.listener;

import android.os.Bundle;

import com.xybox.gamebx.ui.activity.LuckDrawActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import listener.BoolCallback;
import app.model.GoldRecord;
import app.model.UserConfig;
import app.reward.AdManager;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.util.Constants;
import app.util.RandomRangeUtil;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 抽奖奖励回调
 */
public class LuckDrawRewardCallback implements BoolCallback {

    public final LuckDrawActivity activity;
    public final GoldRecord goldRecord;

    public LuckDrawRewardCallback(LuckDrawActivity activity, GoldRecord goldRecord) {
        this.activity = activity;
        this.goldRecord = goldRecord;
    }

    @Override
    public void onResult(boolean isDouble) {
        if (isDouble) {
            int id = 1700;
            if(AdManager.getInstance().isRewardVideoReady()){
                Bundle bundle = new Bundle();
                // goldRecord must be non-null on this path, since its receive id becomes the
                // token.
                bundle.putString(Constants.BUNDLE_KEY_TOKEN, goldRecord.getReceiveId());
                bundle.putInt(Constants.EXTRA_FROM, id);
                LuckDrawActivity.startActivityWithBundle(activity, RewardVideoActivity.class, bundle);
            } else {
                ToastUtils.showShort("\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                EventTracker.getInstance().trackShow(activity, id);
            }
        } else {
            // 未配置概率时按100处理
            ConfigManager configManager = ConfigManager.getInstance();
            UserConfig userConfig = configManager.config;
            // For example, a configured value of 30 is passed on as 30, while a missing config or
            // a value of 0 or below becomes 100.
            int probability = userConfig != null && userConfig.getRewardVideoLuckDrawProbability() > 0
                    ? configManager.config.getRewardVideoLuckDrawProbability() : 100;
            boolean isSuccess = RandomRangeUtil.randomChance(probability);
            if (isSuccess) {
                int id = 1703;
                if(AdManager.getInstance().isRewardVideoReady()){
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constants.EXTRA_FROM, id);
                    // Unlike the doubling path, this launch carries no token and waits for a
                    // result with request code 0.
                    LuckDrawActivity.startActivityWithBundleForResult(activity, RewardVideoActivity.class, bundle, 0);
                } else {
                    // No toast appears here, only the tracker call. When randomChance fails,
                    // nothing happens at all.
                    EventTracker.getInstance().trackShow(activity, id);
                }
            }
        }
    }
}
