/*
 * Reads a response whose data object holds an optional time object and an optional list. A time
 * object, when present, replaces RewardManager's rewardTime field, which other code can read once
 * this callback has run. The list is mapped to ActivityInfo objects with Gson, or stays empty when
 * absent. Errors follow the same pattern as the other reward callbacks.
 */
package app.reward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import listener.ResultCallback;
import app.model.ActivityInfo;
import app.model.ApiResponse;
import common.dev.android.utils.JsonUtils;

/**
 * 时间与列表接口回调
 */
public class TimeListCallback implements Callback.CommonCallback<String> {

	public final RewardManager manager;
	public final ResultCallback listener;

	public TimeListCallback(RewardManager manager, ResultCallback listener) {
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
		JSONObject serverTime = data.optJSONObject("time");
		if (serverTime != null) {
			// When the time object is absent, rewardTime keeps its previous value.
			manager.rewardTime = JsonUtils.fromJson(serverTime.toString(), ActivityInfo.class);
		}
		List<ActivityInfo> entity = new ArrayList<>();
		JSONArray list = data.optJSONArray("list");
		if (list != null) {
			entity = new Gson().fromJson(list.toString(), new TypeToken<List<ActivityInfo>>() {
			}.getType());
		}
		if (listener != null) {
			// The order is randomised before delivery, and only when a listener exists; a null
			// listener still updates rewardTime but skips the shuffle.
			Collections.shuffle(entity);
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
