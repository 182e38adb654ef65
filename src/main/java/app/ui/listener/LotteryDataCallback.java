/*
 * Receives the lottery screen's data load. A successful result is cast to HomeData and handed to
 * LotteryActivity.applyData. An error shows its text as a toast and closes the screen.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.LotteryActivity;

import listener.ResultCallback;
import app.model.HomeData;
import com.lib.common.util.ToastUtil;
import common.dev.android.utils.check.AppUtils;

public class LotteryDataCallback implements ResultCallback {

    public final LotteryActivity activity;

    public LotteryDataCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            HomeData model = (HomeData) result;

            LotteryActivity.applyData(activity, model);
        } catch (Exception ex) {
            // A result of another type, or any exception from applyData, is only logged, and the
            // screen stays open without data.
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Object error) {
        if (!AppUtils.isEmpty(error)) {
            String msg = error + "";
            ToastUtil.show(msg);
        }

        // The activity is finished even when the error is empty and no toast was shown.
        activity.finish();
    }

}
