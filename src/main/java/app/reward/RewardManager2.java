package app.reward;

import android.app.Activity;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import app.reward.server.RewardRequestHandler;
import listener.ResultCallback;
import app.model.ActivityInfo;
import common.dev.android.utils.check.AppUtils;

import org.xutils.http.RequestParams;

/**
 * 奖励管理类
 */
public class RewardManager2 extends CashBase {

	public static RewardManager2 instance;
	// 接口返回的 time 信息
	public ActivityInfo rewardTime;

	public RewardManager2() {
	}

	/**
	 * Creates one shared instance lazily; the second check inside the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static RewardManager2 getInstance() {
		if (instance == null) {
			synchronized (RewardManager2.class) {
				if (instance == null) {
					instance = new RewardManager2();
				}
			}
		}
		return instance;
	}

	public void requestDoubleReward(final Activity activity, String reward_id) {
		// An empty reward id returns without any request, so no dialog appears.
		if (AppUtils.isEmpty(reward_id))
			return;
		RewardManager2 manager = getInstance();
		// Success and error open the same coin dialog, showing either the reward message or the
		// error text; an empty text shows nothing.
		ResultCallback listener = new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				if (!AppUtils.isEmpty(data)) {
					activity.startActivity(CoinDialogActivity.newIntent(activity, data + "", null, activity.getResources().getString(R.string.str_i_know), false
							, ConfigManager.getInstance().isGameEnabled(), 1008, null, null));
				}
			}

			@Override
			public void onError(Object data) {
				if (!AppUtils.isEmpty(data)) {
					activity.startActivity(CoinDialogActivity.newIntent(activity, data + "", null, activity.getResources().getString(R.string.str_i_know), false
							, ConfigManager.getInstance().isGameEnabled(), 1008, null, null));
				}
			}
		};
		RequestParams params = manager.buildRequestParams("page/mouse/double");
		params.addBodyParameter("rewardId", reward_id);
		RewardRequestHandler.getInstance().handleRequest(params, new EntityCallback(manager, listener));
	}
}
