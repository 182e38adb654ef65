/*
 * Handles a cash reply parsed through RewardManager. A non-zero code goes to onError; otherwise
 * the cash fields are saved, the new-user flag is updated and a success message is passed on.
 * Network errors are reported with a connection-failure string resource placed before the
 * exception message.
 */
package app.reward;

import com.story.bbsqgs.R;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import common.dev.android.utils.check.AppUtils;
import listener.ResultCallback;
import app.model.ApiResponse;

public class CashCallback implements Callback.CommonCallback<String> {
    public final RewardManager service;
    public final ResultCallback callback;

    public CashCallback(RewardManager task, ResultCallback callback) {
        service = task;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (callback != null) {
            callback.onError(x.app().getString(R.string.str_err_con_service) + ex.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result) {
        ApiResponse response = service.parseObjectResponse(result);

        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }

        // When newUserCash is missing from data, the flag below is stored as true, the same as the
        // default of isNewUserCash.
        JSONObject data = response.getObj();

        // 保存返回来的现金信息
        service.saveCashInfo(data);

        // 更新新用户现金标记
        service.setNewUserCash(data.optBoolean("newUserCash", true));

        if (callback != null) {
            String msg = response.getMsg();
            // An empty server msg is replaced by a success string resource, so the listener gets
            // the app's own text instead of a blank.
            if (AppUtils.isEmpty(msg)) {
                msg = x.app().getString(R.string.str_get_cash_success);
            }
            callback.onSuccess(msg);
        }
    }
}
