/*
 * Serves the reward screens. Text getters read ConfigManager.getInstance().config afresh on each
 * call. claimReward and requestDoubleReward each send one request through RewardRequestHandler and
 * show any server message in CoinDialogActivity. A listener list fans login events out to
 * registered RefreshCallbacks. startTask needs the activity field set beforehand.
 */
package app.reward;

import android.app.Activity;
import android.view.Gravity;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

import app.reward.server.RewardRequestHandler;
import listener.RefreshCallback;
import listener.ResultCallback;
import app.model.ActivityInfo;
import app.model.UserConfig;
import app.ui.popup.CashExchangePopup;
import app.util.Constants;
import common.dev.android.utils.check.AppUtils;

/**
 * 奖励管理类
 * Singleton for the reward screens: endpoint URLs, display text, the claim request and the login
 * listener list. Every text getter falls back to a string resource while ConfigManager holds no
 * config.
 */
public class RewardManager extends CashBase {
    /**
     * Each of these is joined once, at class initialization, from the inherited baseUrl and a path
     * constant.
     */
    public static final String rewardUrl = baseUrl + Constants.REWARD_PATH;
    public static final String rewardInfoUrl = baseUrl + Constants.REWARD_INFO_PATH;
    public static final String rewardRecordUrl = baseUrl + Constants.REWARD_RECORD_PATH;
    public static final String rewardClaimUrl = baseUrl + Constants.REWARD_CLAIM_PATH;

    /**
     * These are taken from Constants as they are, with no baseUrl prefix.
     */
    public static final String loginUrl = Constants.LOGIN_URL;
    public static final String registerUrl = Constants.REGISTER_URL;
    public static final String logoutUrl = Constants.LOGOUT_URL;
    // The endpoint that claimReward posts to.
    public static final String rewardHistoryUrl = Constants.REWARD_HISTORY_URL;

    public static RewardManager instance;
    // 接口返回的 time 信息
    public ActivityInfo rewardTime;

    /**
     * A bare path, not joined with baseUrl.
     */
    public static final String exchangeUrl = "page/cash/exchange";

    /**
     * Must be set before startTask, which builds its popup on it.
     */
    public androidx.appcompat.app.AppCompatActivity activity;
    public boolean initialized = false;
    public boolean busy = false;
    /** The host's current tab, set by MainActivity. */
    public int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Lazy creation with a second null check under the class lock, as in AdManager.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * With a config present, the title is the config's exchange rule, returned unchanged.
     */
    public String getTitle() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return x.app().getString(R.string.str_1);
        } else {
            return config.getExchangeRule();
        }
    }

    /**
     * With no config, a new three-item list of resource strings is built on every call. With a
     * config, the config's own list is returned.
     */
    public List<String> getPriceList() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            List<String> list = new ArrayList<>();
            list.add(x.app().getString(R.string.str_rmb_200));
            list.add(x.app().getString(R.string.str_rmb_500));
            list.add(x.app().getString(R.string.str_rmb_1000));
            return list;
        } else {
            return config.getCashList();
        }
    }

    /**
     * With a config present, returns its getManagerQQ value.
     */
    public String getNotice() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return x.app().getString(R.string.str_2);
        } else {
            return config.getManagerQQ();
        }
    }

    /**
     * With a config present, returns its describe text.
     */
    public String getButtonText() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return x.app().getString(R.string.str_3);
        } else {
            return config.getDescribe();
        }
    }

    /**
     * The config's exchange switch (isExchange). No config counts as closed.
     */
    public boolean canExchange() {
        UserConfig config = ConfigManager.getInstance().config;
        return config != null && config.getIsExchange() == 1;
    }

    /**
     * True only when a config exists and its isLogin value is nonzero. For example, 0 gives false
     * and 1 gives true.
     */
    public boolean isEnabled() {
        boolean flag = false;
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            flag = false;
        } else {
            if (config.getIsLogin() != 0) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Builds a new CashExchangePopup on the activity field on every call, centers it and passes
     * the dismiss listener through.
     */
    public void startTask(razerdp.basepopup.BasePopupWindow.OnDismissListener listener) {
        razerdp.basepopup.BasePopupWindow popup = new CashExchangePopup(activity);
        popup.setOnDismissListener(listener);
        popup.setPopupGravity(Gravity.CENTER);
        popup.showPopupWindow();
    }

    /**
     * 领取奖励
     */
    public void claimReward(final Activity activity, String rewardId) {
        // No request is sent when rewardId is empty.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(rewardId)) {
            return;
        }

        // The singleton builds the request parameters and is handed to RewardSendCallback together
        // with the dialog callback.
        RewardManager manager = RewardManager.getInstance();
        // Both outcomes open the same dialog with the server text. They differ only in the fifth
        // argument: isShowRewardVideoSuccessAd on success, isShowRewardVideoErrorAd on error.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object s) {
                // An empty message opens no dialog, so a silent reply shows nothing.
                if (!com.blankj.utilcode.util.ObjectUtils.isEmpty(s)) {
                    activity.startActivity(CoinDialogActivity.newIntent(activity, "" + s, null,
                            activity.getResources().getString(R.string.str_i_know),
                            false, ConfigManager.getInstance().isShowRewardVideoSuccessAd(), 1008, null, null));
                }
            }

            @Override
            public void onError(Object s) {
                if (!com.blankj.utilcode.util.ObjectUtils.isEmpty(s)) {
                    activity.startActivity(CoinDialogActivity.newIntent(activity, "" + s, null,
                            activity.getResources().getString(R.string.str_i_know),
                            false, ConfigManager.getInstance().isShowRewardVideoErrorAd(), 1008, null, null));
                }
            }
        };

        // The reward id travels in the request body under the key rewardId.
        RequestParams params = manager.buildRequestParams(rewardHistoryUrl);
        params.addBodyParameter("rewardId", rewardId);
        RewardRequestHandler.getInstance().handleRequest(params, new RewardSendCallback(manager, callback));
    }

    /**
     * Same flow as claimReward, but against the page/mouse/double path with EntityCallback
     * handling the reply. Both outcomes open the dialog with the isShowSSYXAd flag.
     */
    public void requestDoubleReward(final Activity activity, String reward_id) {
        if (AppUtils.isEmpty(reward_id))
            return;
        RewardManager manager = getInstance();
        ResultCallback listener = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!AppUtils.isEmpty(data)) {
                    activity.startActivity(CoinDialogActivity.newIntent(activity, data + "", null, activity.getResources().getString(R.string.str_i_know), false
                            , ConfigManager.getInstance().isShowSSYXAd(), 1008, null, null));
                }
            }

            @Override
            public void onError(Object data) {
                if (!AppUtils.isEmpty(data)) {
                    activity.startActivity(CoinDialogActivity.newIntent(activity, data + "", null, activity.getResources().getString(R.string.str_i_know), false
                            , ConfigManager.getInstance().isShowSSYXAd(), 1008, null, null));
                }
            }
        };
        RequestParams params = manager.buildRequestParams("page/mouse/double");
        params.addBodyParameter("rewardId", reward_id);
        RewardRequestHandler.getInstance().handleRequest(params, new EntityCallback(manager, listener));
    }

    // Copied on each change, so a listener may add or remove itself inside its callback while
    // every listener registered at the call is still told.
    public List<RefreshCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * 添加登陆的数据监听
     * @param listener
     */
    public synchronized void addListener(RefreshCallback listener) {
        // contains uses equals, so registering the same listener twice keeps a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除登陆的数据监听
     * @param listener
     */
    public synchronized void removeListener(RefreshCallback listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    /**
     * 通知登陆的数据监听改变
     * @param errorCode
     */
    public synchronized void notifyListeners(int errorCode) {
        // Each registered listener gets onLoginError with the code. The callbacks run while this
        // object's lock is held, and because Java locks are reentrant, a listener may call
        // addListener or removeListener on the same thread.
        for (RefreshCallback listener : listeners) {
            listener.onLoginError(errorCode);
        }
    }

    /**
     * 通知登陆的数据监听改变
     * @param errorMsg
     */
    public synchronized void notifyLoginChanged(String errorMsg) {
        // Same fan-out, calling onLoginChanged with the message.
        for (RefreshCallback listener : listeners) {
            listener.onLoginChanged(errorMsg);
        }
    }



    /**
     * These counters are read from the default SPUtils store, and each is 0 until something writes
     * its key.
     */
    public int getAnswerCount() {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt("answerCount", 0);
    }
    public int getLuckDrawCount() {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt("luckDrawCount", 0);
    }
    public int getSeeVideoCount() {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt("seeVideoCount", 0);
    }
}
