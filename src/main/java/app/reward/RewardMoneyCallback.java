/*
 * Handles a coin-reward response through AnswerService. A nonzero code sends the server message to
 * onError. On code 0 the data object is saved first, then the listener receives a two-entry map.
 * Transport errors forward the exception message.
 */
package app.reward;

import java.util.HashMap;
import java.util.Map;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 领取金币奖励接口回调
 */
public class RewardMoneyCallback implements Callback.CommonCallback<String> {

	public final AnswerService handler;
	public final ResultCallback listener;

	public RewardMoneyCallback(AnswerService handler, ResultCallback listener) {
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		ApiResponse response = handler.parseObjectResponse(result);
		if (response.getCode() != 0) {
			// 通用错误信息
			if (listener != null) {
				listener.onError(response.getMsg());
			}
			return;
		}
		JSONObject data = response.getObj();
		handler.saveCashInfo(data); // 缓存用户金币
		if (listener != null) {
			Map<String, String> succeed = new HashMap<>();
			// moneyDesc carries the server message, and the Constants reward-id key carries
			// rewardId from the data object, empty when absent.
			succeed.put("moneyDesc", response.getMsg());
			succeed.put(Constants.KEY_REWARD_ID, data.optString("rewardId"));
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
