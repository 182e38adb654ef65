/*
 * Reports a reward reply to a ResultCallback. After parsing with the CashBase, a non-zero code is
 * an error; otherwise the cash fields are saved and the listener gets a map instead of a plain
 * string.
 */
package app.reward;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.util.Constants;

public class RewardCallback implements Callback.CommonCallback<String> {
    public final CashBase parser;
    public final ResultCallback callback;

    public RewardCallback(CashBase parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (callback != null) {
            // Network failures pass on just the exception message.
            callback.onError(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result) {
        ApiResponse response = parser.parseObjectResponse(result);

        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }

        JSONObject data = response.getObj();

        // 保存返回的现金信息到本地数据源
        parser.saveCashInfo(data);

        if (callback != null) {
            // The map holds the server message under "prizeDesc" and the rewardId from data under
            // KEY_REWARD_ID; optString gives an empty string when rewardId is missing.
            Map<String,Object> map = new HashMap<>();
            map.put("prizeDesc", response.getMsg());
            map.put(Constants.KEY_REWARD_ID, data.optString("rewardId"));
            callback.onSuccess(map);
        }
    }
}
