/*
 * Turns a task-status response into an IdiomQuestion for the UI listener. After the code check,
 * the image id is always copied. An image id of -1 leaves every other field at its default, while
 * any other value fills idiom, description, icon, words and three counters from the data object.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.IdiomQuestion;
import app.util.Constants;

/**
 * 获取任务状态接口回调
 */
public class TaskStatusCallback implements Callback.CommonCallback<String> {

	public final AnswerService handler;
	public final ResultCallback listener; // 界面监听

	public TaskStatusCallback(AnswerService handler, ResultCallback listener) {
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
		IdiomQuestion question = new IdiomQuestion();
		String imageId = data.optString(Constants.KEY_IMAGE_ID);
		question.setImageId(imageId);
		// optString never returns null, so equals is safe to call; an absent key gives an empty
		// string and takes the fill branch.
		if (!imageId.equals("-1")) {
			question.setIdiom(data.optString(Constants.KEY_IDIOM));
			question.setDescribe(data.optString(Constants.KEY_DESCRIBE));
			question.setIcon(data.optString(Constants.KEY_ICON));
			// The words array is stored as JSON text, and concatenating with "" turns a missing
			// array into the text null.
			question.setWords(data.optJSONArray(Constants.KEY_WORDS) + "");
			// Missing counters default to 0.
			question.setCoin(data.optInt(Constants.KEY_COIN, 0));
			question.setCount(data.optInt(Constants.KEY_COUNT, 0));
			question.setSuccessNum(data.optInt(Constants.KEY_SUCCESS_NUM, 0));
		}
		if (listener != null) {
			listener.onSuccess(question);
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
