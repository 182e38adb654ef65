/*
 * Handles the server's reply to a submitted answer. On success it refreshes the question if the
 * answer was right, then shows a coin dialog whose button text depends on a lucky streak. The
 * dialog's choice is routed to a reward-video page or to a tracking call. The result map must hold
 * a "prizeDesc" entry, and the confirm path also reads the Constants.KEY_REWARD_ID token from it.
 * On error it shows either a fixed message or the error's text.
 */
package app.ui.listener;

import android.os.Bundle;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.AnswerActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import java.util.HashMap;

import listener.BoolCallback;
import listener.ResultCallback;
import app.reward.AdManager;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.reward.PageSkipManager;
import app.util.Constants;
import app.util.RandomRangeUtil;

public class AnswerCallback implements ResultCallback {

	/**
	 * Whether the submitted answer was correct; together with the activity's streak it decides the
	 * refresh and the lucky-turn branch.
	 */
	public final boolean answerCorrect;
	public final AnswerActivity activity;

	public AnswerCallback(AnswerActivity activity, boolean answerCorrect) {
		this.activity = activity;
		this.answerCorrect = answerCorrect;
	}

	@Override
	public void onSuccess(Object result) {
		if (answerCorrect) {
			AnswerActivity.refreshAnswer(activity);
		}

		// The result must be a String map; any other type fails here with a ClassCastException
		// before the dialog appears.
		@SuppressWarnings("unchecked")
		final HashMap<String, String> map = (HashMap<String, String>) result;

		String sBtnContent;
		// The gift label appears only when the answer was correct and ConfigManager reports a
		// lucky turn for the current streak; every other case gets the keep-answering label.
		if (answerCorrect && ConfigManager.getInstance().isLuckyTurn(activity.streak)) {
			sBtnContent = activity.getResources().getString(R.string.str_get_gift);
		} else {
			sBtnContent = activity.getResources().getString(R.string.str_keep_answer);
		}
		PageSkipManager.getInstance().showCoinDialog(activity, answerCorrect, map.get("prizeDesc"), sBtnContent, new BoolCallback() {
			@Override
			public void onResult(boolean bExec) {
				// rewardType holds the code to report when no video is ready, so the shared
				// toast-and-track tail at the end reports the branch it came from.
				int rewardType;
				if (bExec) {
					rewardType = 1400;
					// On the confirm path, a ready video gets the reward token under code 1400;
					// otherwise control drops to the toast and trackShow(1400).
					if (AdManager.getInstance().isRewardVideoReady()) {
						final Bundle bundle = new Bundle();
						bundle.putString(Constants.BUNDLE_KEY_TOKEN, map.get(Constants.KEY_REWARD_ID));
						bundle.putInt(Constants.EXTRA_FROM, 1400);
						AnswerActivity.startPage(activity, RewardVideoActivity.class, bundle);
						return;
					}
				} else {
					// The lucky-turn check runs again here, so the cancel path splits the same way
					// the button label did.
					if (!answerCorrect || !ConfigManager.getInstance().isLuckyTurn(activity.streak)) {
						int probability = 100;
						ConfigManager configManager = ConfigManager.getInstance();
						// The chance defaults to 100, and a configured value replaces it only when
						// the config exists and the value is positive, so 0 or a negative value
						// keeps 100.
						if (configManager.config != null && configManager.config.getRewardVideoAnswerIdiomProbability() > 0) {
							probability = configManager.config.getRewardVideoAnswerIdiomProbability();
						}
						if (RandomRangeUtil.randomChance(probability)) {
							if (AdManager.getInstance().isRewardVideoReady()) {
								final Bundle bundle = new Bundle();
								bundle.putInt(Constants.EXTRA_FROM, 1403);
								AnswerActivity.launchPageForResult(activity, RewardVideoActivity.class, bundle);
								return;
							}
							EventTracker.getInstance().trackShow(activity, 1403);
						}
						// This branch never reaches the toast: with no ready video it only tracks
						// 1403, and a failed roll does nothing at all.
						return;
					}
					// On the lucky cancel path the video page opens under 1402, or control falls
					// through to the toast and trackShow(1402).
					rewardType = 1402;
					if (AdManager.getInstance().isRewardVideoReady()) {
						final Bundle bundle = new Bundle();
						bundle.putInt(Constants.EXTRA_FROM, 1402);
						activity.launchPage(RewardVideoActivity.class, bundle);
						return;
					}
				}
				ToastUtils.showShort("请稍后再试！");
				EventTracker.getInstance().trackShow(activity, rewardType);
			}
		});
	}

	@Override
	public void onError(Object error) {
		// Null or empty errors get the generic service message; anything else is shown through
		// String.valueOf.
		if (ObjectUtils.isEmpty(error)) {
			ToastUtils.showShort(R.string.str_err_con_service_1);
		} else {
			ToastUtils.showShort(String.valueOf(error));
		}
	}

}
