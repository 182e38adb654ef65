/*
 * Singleton CashBase subclass for the timed cash task: it supplies the reward description text and
 * builds the centred TimeRewardPopup.
 */
package app.reward;

import android.content.Context;
import android.view.Gravity;

import com.story.bbsqgs.R;

import org.xutils.x;

import common.dev.android.utils.check.AppUtils;
import listener.BoolCallback;
import app.model.UserConfig;
import app.ui.popup.TimeRewardPopup;

public class CashTaskManager extends CashBase {

    /**
     * Returns the backend's time reward description when config exists and the text is non-empty;
     * otherwise it falls back to the str_half_hour_get string resource.
     */
    public String getHalfHourText() {
        // 优先使用后台配置的文案
        UserConfig configObject = ConfigManager.getInstance().config;
        if (configObject != null && !AppUtils.isEmpty(configObject.getTimeRewardDes())) {
            return configObject.getTimeRewardDes();
        }
        return x.app().getResources().getString(R.string.str_half_hour_get);
    }

    public static CashTaskManager instance;
    public static CashTaskManager getInstance() {
        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner one stops two threads from each creating one.
        if (instance == null) {
            synchronized (CashTaskManager.class) {
                if (instance == null) {
                    instance = new CashTaskManager();
                }
            }
        }
        return instance;
    }

    public TimeRewardPopup createTaskPopup(Context context, int code, BoolCallback callback) {
        TimeRewardPopup popup = new TimeRewardPopup(context, code, callback);
        popup.setPopupGravity(Gravity.CENTER);
        return popup;
    }

}
