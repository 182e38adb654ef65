/*
 * Handles a prize-draw response. After the shared code check, the returned object is saved through
 * RewardManager. The listener then gets a map holding the reward id and the server message under
 * prizeDesc. Nonzero codes and transport failures reach onError as text.
 */
package app.reward;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;

/**
 * 抽奖结果回调
 */
public class PrizeCallback implements Callback.CommonCallback<String> {

	public final RewardManager manager;
	public final ResultCallback listener;

	public PrizeCallback(RewardManager manager, ResultCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		ApiResponse response = manager.parseObjectResponse(result);
		if (response.getCode() != 0) {
			// 通用错误信息
			if (listener != null) {
				listener.onError(response.getMsg());
			}
			return;
		}
		JSONObject data = response.getObj();
		manager.saveCashInfo(data); // 缓存用户金币
		if (listener != null) {
			Map<String, String> succeed = new HashMap<>();
			// optString yields an empty string when rewardId is absent, so the key is still
			// present in the map.
			succeed.put(Constants.KEY_REWARD_ID, data.optString("rewardId"));
			succeed.put("prizeDesc", response.getMsg());
			listener.onSuccess(succeed);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		if (listener != null) {
			listener.onError(ex.getMessage());
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

}
