/*
 * Handles the server reply after a picture-answer submission. On success it may bump the stored
 * answer count, then opens the answer dialog with the reward text and a button label. It reloads
 * the question only when the answer was correct. The dialog's boolean result chooses which reward
 * video to try, tagged with source code 1500, 1502 or 1503, and when a needed video is not ready
 * that code goes to EventTracker.trackShow. A second dialog action shows the question's
 * description, and errors only produce a toast.
 */
package app.ui.listener;

import android.os.Bundle;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import listener.ActionCallback;
import listener.BoolCallback;
import listener.ResultCallback;
import app.reward.AdManager;
import app.reward.AnswerService;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.reward.RewardManager;
import app.util.Constants;
import app.util.RandomRangeUtil;
import com.common.lib.utils.Prefs;
import com.lib.common.util.ToastUtil;
import common.dev.android.utils.check.AppUtils;

import java.util.HashMap;

public class PicAnswerRewardCallback implements ResultCallback {

    public final PicAnswerActivity activity;
    public final boolean answerCorrect;

    public PicAnswerRewardCallback(PicAnswerActivity activity, boolean answerCorrect) {
        this.activity = activity;
        this.answerCorrect = answerCorrect;
    }

    @Override
    public void onSuccess(final Object result) {
        // The count goes up by one but is capped at the configured cash answer count. For example,
        // with a cap of 10, a stored 9 saves 10, and a stored 10 also saves 10 again.
        if (activity.countAnswer) {
            int answerCount = RewardManager.getInstance().getAnswerCount() + 1;
            int baseCount = ConfigManager.getInstance().getCashAnswerCount();
            answerCount = answerCount > baseCount ? baseCount : answerCount;
            Prefs.getInstance().putInt("answerCount", answerCount);
        }

        // The gift label is used only when the answer is correct and this is a bonus turn; every
        // other case gets the keep-answering label.
        String btnText = answerCorrect
                ? (ConfigManager.getInstance().isBonusTurn(activity.correctStreak)
                ? activity.getResources().getString(R.string.str_get_gift)
                : activity.getResources().getString(R.string.str_keep_answer))
                : activity.getResources().getString(R.string.str_keep_answer);

        // result must be a HashMap whose "moneyDesc" value is a String. Any other type throws a
        // ClassCastException here.
        final HashMap map = (HashMap) result;
        // describe is read now, before loadQuestion below can change idiomQuestion, so the info
        // action later shows this question's description; it is final so the anonymous callback
        // can capture it.
        final String describe = activity.idiomQuestion.getDescribe();

        AnswerService.getInstance().showAnswerDialog(activity, answerCorrect, (String) map.get("moneyDesc"),
                btnText, new BoolCallback() {

                    @Override
                    public void onResult(boolean success) {
                        // from ends as the source code reported at the bottom whenever a branch
                        // falls through without launching a video.
                        int from = 1500;

                        // A true dialog result tries a reward video carrying the reward id from
                        // the reply. If no video is ready, the user gets a retry toast and 1500 is
                        // tracked.
                        if (success) {
                            from = 1500;
                            if (AdManager.getInstance().isRewardVideoReady()) {
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.BUNDLE_KEY_TOKEN, (String) map.get(Constants.KEY_REWARD_ID));
                                bundle.putInt(Constants.EXTRA_FROM, 1500);
                                PicAnswerActivity.launchPage(activity, RewardVideoActivity.class, bundle);
                                return;
                            } else {
                                ToastUtil.show("请稍后再试！");
                            }
                        } else {
                            // This is the same bonus-turn test used for the button label. A
                            // correct answer on a bonus turn tries a video tagged 1502, without a
                            // reward token, opened through openActivity.
                            if (answerCorrect && ConfigManager.getInstance().isBonusTurn(activity.correctStreak)) {
                                from = 1502;
                                if (AdManager.getInstance().isRewardVideoReady()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(Constants.EXTRA_FROM, 1502);
                                    activity.openActivity(RewardVideoActivity.class, bundle);
                                    return;
                                } else {
                                    ToastUtil.show("请稍后再试！");
                                }

                            } else {
                                from = 1503;
                                // Other cases show a video only by random chance at the configured
                                // probability. A failed draw returns without tracking anything. A
                                // passed draw with no ready video falls through to track 1503,
                                // without a toast.
                                if (RandomRangeUtil.randomChance(ConfigManager.getInstance().getRewardVideoPicIdiomProbability())) {
                                    if (AdManager.getInstance().isRewardVideoReady()) {

                                        Bundle bundle = new Bundle();
                                        bundle.putInt(Constants.EXTRA_FROM, 1503);
                                        // This is the only video path started with
                                        // launchPageForResult.
                                        PicAnswerActivity.launchPageForResult(activity, RewardVideoActivity.class, bundle);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }

                        EventTracker.getInstance().trackShow(activity, from);
                    }

                }, new ActionCallback() {
                    @Override
                    public void onAction() {
                        // The info action opens a coin dialog with the captured description, an
                        // acknowledge button and source code 1504.
                        activity.startActivity(CoinDialogActivity.newIntent(activity, describe, null,
                                activity.getString(R.string.str_i_know), false, false, 1504, null, null));
                    }
                }
        );

        // A wrong answer keeps the current question; only a correct one loads the next.
        if (answerCorrect) {
            activity.loadQuestion();
        }
    }

    @Override
    public void onError(Object error) {
        // With no error detail, it falls back to the string resource str_err_con_service_1;
        // otherwise it shows the error's string form.
        if (AppUtils.isEmpty(error)) {
            ToastUtil.showResource(R.string.str_err_con_service_1, 0);
        } else {
            String msg = error + "";
            ToastUtil.show(msg);
        }
    }

}
