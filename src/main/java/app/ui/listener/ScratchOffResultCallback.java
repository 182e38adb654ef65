/*
 * Handles the server reply for a scratch card. A non-empty reply is read as a string map and opens
 * CoinDialogActivity with its prizeDesc. The dialog's boolean answer then decides whether a reward
 * video is launched and whether this ScratchOffActivity finishes. The loading dialog is dismissed
 * on both success and error, and an error always ends the activity.
 */
package app.ui.listener;

import android.os.Bundle;

import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;
import com.xybox.gamebx.ui.activity.ScratchOffActivity;

import java.util.HashMap;

import listener.BoolCallback;
import listener.ResultCallback;
import app.model.UserConfig;
import app.reward.AdManager;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.util.Constants;
import app.util.RandomRangeUtil;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.widget.common.dialog.LoadingDialog;

/**
 * 刮刮乐结果回调（包含复杂的广告请求逻辑）
 */
public class ScratchOffResultCallback implements ResultCallback {

    public final ScratchOffActivity scratchOffActivity;
    public final LoadingDialog loadingDialog;

    public ScratchOffResultCallback(ScratchOffActivity scratchOffActivity, LoadingDialog loadingDialog) {
        this.scratchOffActivity = scratchOffActivity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object result) {
        // The prize dialog is skipped when ObjectUtils.isEmpty(result) is true; loadingDialog.dismiss() runs in both cases.
        if (!ObjectUtils.isEmpty(result)) {
            // Unchecked cast: the result must be a HashMap<String, String> holding prizeDesc and
            // the reward id key.
            final HashMap<String, String> map = (HashMap<String, String>) result;
            scratchOffActivity.startActivity(CoinDialogActivity.newIntent(
                    scratchOffActivity,
                    map.get("prizeDesc"), null,
                    "\u7ee7\u7eed\u522e\u5956",
                    true, ConfigManager.getInstance().isShowSSYXAd(), 1604,
                    new BoolCallback() {
                        @Override
                        public void onResult(boolean isContinue) {
                            // Continuing needs a ready reward video, launched with the reward id
                            // as the token and source 1600.
                            if (isContinue) {
                                String token = map.get(Constants.KEY_REWARD_ID);

                                if (!AdManager.getInstance().isRewardVideoReady()) {
                                    ToastUtils.showShort("\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                                    EventTracker.getInstance().trackShow(scratchOffActivity, 1600);
                                    // This return skips finish() below, so the scratch page stays
                                    // open when no video is ready.
                                    return;
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constants.BUNDLE_KEY_TOKEN, token);
                                    bundle.putInt(Constants.EXTRA_FROM, 1600);
                                    ScratchOffActivity.startActivityWithBundle(scratchOffActivity, RewardVideoActivity.class, bundle);
                                }
                            } else {
                                // 未配置概率时按100处理
                                ConfigManager configManager = ConfigManager.getInstance();
                                UserConfig userConfig = configManager.config;
                                // For example, a configured 25 is used as is, while a null config
                                // or a value of 0 or less falls back to 100.
                                int probability = userConfig != null && userConfig.getRewardVideoScratchOffOverProbability() > 0
                                        ? configManager.config.getRewardVideoScratchOffOverProbability() : 100;
                                boolean isSuccess = RandomRangeUtil.randomChance(probability);

                                if (isSuccess) {
                                    if (!AdManager.getInstance().isRewardVideoReady()) {
                                        EventTracker.getInstance().trackShow(scratchOffActivity, 1603);
                                        // The early return again keeps the page open. A failed
                                        // randomChance instead falls through to finish().
                                        return;
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(Constants.EXTRA_FROM, 1603);
                                        // This launch carries no token and uses the for-result
                                        // variant with source 1603.
                                        ScratchOffActivity.startActivityWithBundleForResult(scratchOffActivity, RewardVideoActivity.class, bundle);
                                    }
                                }
                            }
                            // Reached after a video launch or when the chance fails, and it closes
                            // the scratch page.
                            scratchOffActivity.finish();
                        }
                    }, null));
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onError(Object msg) {
        // Errors always finish the activity; the message is shown only when ObjectUtils.isEmpty(msg) is false.
        if (!ObjectUtils.isEmpty(msg)) {
            // msg + "" turns any object into text, so error values that are not strings still
            // display.
            ToastUtils.showShort(msg + "");
        }
        loadingDialog.dismiss();
        scratchOffActivity.finish();
    }
}
