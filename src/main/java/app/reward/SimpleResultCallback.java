/*
 * Checks the response code from AnswerService parsing and, on code 0, saves the data object
 * through the service. The listener then receives just the message string. Nonzero codes and
 * transport errors both reach onError as text.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

/**
 * 处理通用结果回调（不要求数据，回调中只关注ApiResponse.msg，当onSuccess的Object传递）
 */
public class SimpleResultCallback implements Callback.CommonCallback<String> {

	public final AnswerService handler;
	public final ResultCallback listener;

	public SimpleResultCallback(AnswerService handler, ResultCallback listener) {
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
		// The object is saved even though the listener never sees it.
		JSONObject data = response.getObj();
		handler.saveCashInfo(data); // 缓存用户金币
		if (listener != null) {
			listener.onSuccess(response.getMsg());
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
