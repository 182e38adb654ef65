/*
 * Callback for list responses: RewardManager parses the body as an array response, and a nonzero
 * code sends the server message to the listener's onError. Code 0 maps the array into RewardItem
 * objects with Gson, and a missing array yields an empty list instead of null. Transport errors
 * forward the exception message.
 */
package app.reward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.RewardItem;

/**
 * 列表接口回调
 */
public class ItemListCallback implements Callback.CommonCallback<String> {

	public final RewardManager manager;
	public final ResultCallback listener;

	public ItemListCallback(RewardManager manager, ResultCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		ApiResponse response = manager.parseArrayResponse(result);
		if (response.getCode() != 0) {
			// 通用错误信息
			if (listener != null) {
				listener.onError(response.getMsg());
			}
			return;
		}
		JSONArray list = response.getArr();
		List<RewardItem> entity = new ArrayList<>();
		if (list != null) {
			// The anonymous TypeToken keeps the element type, so Gson builds RewardItem instances
			// rather than generic maps.
			entity = new Gson().fromJson(list.toString(), new TypeToken<List<RewardItem>>() {
			}.getType());
		}

		if (listener != null) {
			listener.onSuccess(entity);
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
