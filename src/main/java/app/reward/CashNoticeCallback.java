/*
 * Handles a cash reply parsed through RewardManager. A non-zero code is forwarded as an error; on
 * success the returned cash fields are saved through saveCashInfo before a message is passed on.
 * Unlike CashCallback, it leaves the new-user flag untouched.
 */
package app.reward;

import com.story.bbsqgs.R;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import common.dev.android.utils.check.AppUtils;
import listener.ResultCallback;
import app.model.ApiResponse;

public class CashNoticeCallback implements Callback.CommonCallback<String> {
    public final RewardManager service;
    public final ResultCallback callback;

    public CashNoticeCallback(RewardManager task, ResultCallback callback) {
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

        JSONObject data = response.getObj();

        service.saveCashInfo(data);

        if (callback != null) {
            String msg = response.getMsg();
            // An empty server message is swapped for the success string resource before onSuccess.
            if (AppUtils.isEmpty(msg)) {
                msg = x.app().getString(R.string.str_get_cash_success);
            }
            callback.onSuccess(msg);
        }
    }
}
