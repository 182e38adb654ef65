/*
 * xUtils string callback that parses the body through AnswerService and sends the server message
 * of a nonzero code to the listener's onError. On code 0 it has the service save the returned
 * object and passes only the message to onSuccess. Transport errors forward the exception message,
 * and cancel and finish do nothing.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;

/**
 * 处理操作结果的回调
 */
public class ActionResultCallback implements Callback.CommonCallback<String> {

	public final AnswerService handler;
	/**
	 * This may be null, and every call to it is guarded.
	 */
	public final ResultCallback listener;

	public ActionResultCallback(AnswerService handler, ResultCallback listener) {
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
			listener.onSuccess(response.getMsg()); // 仅通知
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
