/*
 * Sends MobclickAgent analytics events for six lifecycle steps: load, show, click, install,
 * download and open. Each track method records an event named prefix_code. When the code belongs
 * to one of two fixed groups, it also records an aggregate event ending in 10000 or 10001, so each
 * group's total can be counted beside the single codes. It is a lazily created singleton built on
 * CashBase.
 */
package app.reward;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import app.util.Constants;

public class EventTracker extends CashBase{

    public static EventTracker instance;

    public static final String loadPrefix = Constants.EVENT_LOAD;
    public static final String showPrefix = Constants.EVENT_SHOW;
    public static final String clickPrefix = Constants.EVENT_CLICK;
    public static final String openPrefix = Constants.EVENT_OPEN;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Codes in this group also count toward the _10000 aggregate.
     */
    public final boolean isPrimaryCode(int code) {
        return code == 1001 || code == 1101 || code == 1103 || code == 1201 || code == 1203 || code == 1205
                || code == 1207 || code == 1300 || code == 1400 || code == 1401 || code == 1402 || code == 1403
                || code == 1500 || code == 1501 || code == 1502 || code == 1503 || code == 1600 || code == 1601
                || code == 1603 || code == 1700 || code == 1703 || code == 1801 || code == 1901 || code == 5000
                || code == 2001 || code == 2101 || code == 3001;
    }

    /**
     * Codes here count toward _10001. No code is in both groups, and a code in neither group
     * records only its own event.
     */
    public final boolean isSecondaryCode(int code) {
        return code == 1902 || code == 1802 || code == 2002 || code == 2102 || code == 3002;
    }

    public void trackLoad(Context context, int code) {
        // For example, code 1001 records loadPrefix_1001 then loadPrefix_10000, code 1902 records
        // loadPrefix_1902 then loadPrefix_10001, and any other code records one event.
        MobclickAgent.onEvent(context, loadPrefix+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, loadPrefix+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, loadPrefix+"_"+10001);
        }
    }

    public void trackShow(Context context, int code) {
        MobclickAgent.onEvent(context, showPrefix+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, showPrefix+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, showPrefix+"_"+10001);
        }
    }

    public void trackClick(Context context, int code) {
        MobclickAgent.onEvent(context, clickPrefix+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, clickPrefix+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, clickPrefix+"_"+10001);
        }
    }

    public void trackInstall(Context context, int code) {
        // Install and download events use literal name prefixes instead of Constants values, but
        // group codes the same way.
        MobclickAgent.onEvent(context, "installed"+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, "installed"+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, "installed"+"_"+10001);
        }
    }

    public void trackDownload(Context context, int code) {
        MobclickAgent.onEvent(context, "downloaded"+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, "downloaded"+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, "downloaded"+"_"+10001);
        }
    }

    public void trackOpen(Context context, int code) {
        MobclickAgent.onEvent(context, openPrefix+"_"+code);
        if (isPrimaryCode(code)) {
            MobclickAgent.onEvent(context, openPrefix+"_"+10000);
        } else if (isSecondaryCode(code)) {
            MobclickAgent.onEvent(context, openPrefix+"_"+10001);
        }
    }
}
