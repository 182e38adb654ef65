/*
 * Shared holder of the user config, used by screens for limits, tab order and ad flags. The
 * constructor restores the last saved config from preferences and builds shuffled prize notice
 * strings from a nickname list. fetchConfig later replaces the config from the server, copies its
 * fields into the CashBase state and saves the raw JSON for the next start. Until a config is
 * loaded, every accessor returns a fixed default instead. fetchVersion separately compares the
 * server's version code with the installed one.
 */
package app.reward;

import com.story.bbsqgs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import base.app.util.info.AppInfo;
import common.dev.android.utils.JsonUtils;
import com.common.lib.utils.Prefs;
import common.dev.android.utils.check.AppUtils;
import app.reward.server.RewardRequestHandler;
import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.UserCard;
import app.model.UserConfig;
import app.util.Constants;
import app.util.RandomRangeUtil;
import data.app.update.VersionUpdate;

public class ConfigManager extends CashBase {
    /**
     * This is null until the saved JSON parses in the constructor or fetchConfig succeeds, and a
     * null parse in fetchConfig sets it back to null, which is why every accessor checks it.
     */
    public UserConfig config;

    /**
     * Source names for prizeTexts; the constructor fills in the built-in list.
     */
    public List<String> nicknames = new ArrayList<>();
    /**
     * One notice per nickname in random order, rebuilt by buildPrizeTexts.
     */
    public List<String> prizeTexts = new ArrayList<>();
    public List<UserCard> notices = new ArrayList<>();

    public static final String configPath = Constants.CONFIG_PATH;

    public static ConfigManager instance;

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public ConfigManager() {
        try {
            // This is the same key fetchConfig writes after a successful fetch; a parse failure is
            // printed and leaves config null.
            String configString = Prefs.getInstance().getString("configData");
            if (!AppUtils.isEmpty(configString)) {
                this.config = JsonUtils.fromJson(configString, UserConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seeds the default names that the prize notices are built from.
        if (nicknames == null || nicknames.size() <= 0) {
            nicknames = new ArrayList<>();
            nicknames.add("你是我的小清新");
            nicknames.add("谁动了我的辫子");
            nicknames.add("萌哈哈^:)");
            nicknames.add("逗比小萌仙.@");
            nicknames.add("爱傻笑的菇凉°");
            nicknames.add("阿萌妹∧");
            nicknames.add("黏人的心动");
            nicknames.add("小小幸福╰");
            nicknames.add("亦世凡华");
            nicknames.add("一湾青森");
            nicknames.add("折月煮酒");
            nicknames.add("武林萌主");
            nicknames.add("巴黎环抱的花海");
            nicknames.add("时光沙漏");
            nicknames.add("橘子味的猫");
            nicknames.add("热爱生命");
            nicknames.add("我要淡定 、");
            nicknames.add("曾天真现成熟");
            nicknames.add("萧萧慕雨");
            nicknames.add("吞下余晖");
            nicknames.add("带着泪微笑");
            nicknames.add("违心↘承诺");
            nicknames.add("褪了色旳回憶");
            nicknames.add("为爱控");
            nicknames.add("等尽歌悲欢");
            nicknames.add("妖媚＠");
            nicknames.add("时光あ瘦了~");
            nicknames.add("\u8aac\u51cf\u80a5\u546e\u8adf\u5413\u5413\u8089");
        }

        // This must run after the nickname list is set, because each notice is made from one name.
        buildPrizeTexts();
    }

    // Builds shuffled prize notices from the nicknames with a random verb and coin amount
    public final void buildPrizeTexts() {

        try {
            // Clearing first makes repeated calls replace the list rather than append to it,
            // keeping one entry per nickname.
            prizeTexts.clear();
            try {
                String[] coins = {"12000金币", "11000金币", "10500金币", "10000金币", "9500金币", "9000金币", "8500金币", "8000金币", "7500金币", "7000金币", "6500金币", "6000金币", "5500金币", "5000金币", "4500金币", "4000金币", "3500金币", "3000金币", "2500金币", "2000金币", "1500金币", "1000金币", "500金币", "400金币", "300金币", "200金币", "100金币"};
                String[] notice = {"刮中", "抽中", "答题得"};
                for (String name : nicknames) {
                    String noti = "";
                    try {
                        // Each entry is 恭喜 followed by the name, one verb and one coin string,
                        // with each index drawn between 0 and length - 1. For example, indexes 1
                        // and 0 for 时光沙漏 give 恭喜时光沙漏抽中12000金币.
                        noti = "恭喜" + name + notice[RandomRangeUtil.randomInRange(0, notice.length - 1)] + coins[RandomRangeUtil.randomInRange(0, coins.length - 1)];
                        prizeTexts.add(noti);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Collections.shuffle(prizeTexts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the config path with the isHomePage flag through RewardRequestHandler. The callback
     * receives either the new UserConfig or an error message string.
     */
    public void fetchConfig(int isHomePage, final ResultCallback callback) {
        RequestParams params = buildRequestParams(configPath);
        params.addBodyParameter("isHomePage", isHomePage);
        RewardRequestHandler.getInstance().handleRequest(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiResponse response = parseObjectResponse(result);
                    // A non-zero code means the server refused; its message goes to the callback
                    // unchanged, and the old config and saved copy stay as they were.
                    if (response.getCode() != 0) {
                        if (callback != null) {
                            callback.onError(response.getMsg());
                        }
                        return;
                    }
                    JSONObject data = response.getObj();
                    // A null parse result replaces the in-memory config with null and takes the
                    // error branch below.
                    config = JsonUtils.fromJson(data.toString(), UserConfig.class);
                    if (config != null) {
                        setPhoneNumber(config.getToken());
                        // newUserCash defaults to true when the key is absent from the reply.
                        setNewUserCash(data.optBoolean("newUserCash", true));
                        setUserName(config.getNickname());
                        setSessionKey(config.getHeadimgurl());
                        saveCashAmount(config.getGoldCoin());
                        setCashRate(config.getCashCount());
                        // Only an isExchange value of exactly 1 turns the tip on.
                        setNeedShowGetCashTip(config.getIsExchange() == 1 ? true : false);
                        setCashDesc(config.getTodayGold());
                        setCashNotice(config.getExchangeTotalCash());
                        if (callback != null) {
                            callback.onSuccess(config);
                        }
                        // The save happens after the callback, so an exception thrown inside
                        // callback.onSuccess skips the save and also sends the callback to onError
                        // through the catch below.
                        Prefs.getInstance().putString("configData", data.toString());
                    } else {
                        if (callback != null) {
                            callback.onError(x.app().getString(R.string.str_http_err));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(x.app().getString(R.string.str_http_err));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                if (callback != null) {
                    // Transport failures pass the throwable's message, which can be null.
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // Asks the server whether a newer version than the installed one exists
    public void fetchVersion(final ResultCallback callback) {
        // Posts through the HTTP client directly rather than RewardRequestHandler, sending the
        // installed version code as verCode.
        RequestParams params = new RequestParams(baseUrl + "game/version/getVersion");
        params.addBodyParameter("verCode", String.valueOf(AppInfo.getVersionCode()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiResponse response = parseObjectResponse(result);
                    if (response.getCode() != 0) {
                        if (callback != null) {
                            callback.onError(response.getMsg());
                        }
                        return;
                    }
                    VersionUpdate versionUpdate = new VersionUpdate();
                    JSONObject obj = response.getObj();
                    // A missing version key defaults to 1, so any installed code of 1 or more then
                    // reports no update. For example, server 5 against installed 4 gives
                    // needUpdate true.
                    versionUpdate.needUpdate = obj.optInt(Constants.KEY_VERSION_CODE, 1) > AppInfo.getVersionCode();
                    // Details are read only when an update is needed; otherwise the object keeps
                    // its default field values.
                    if (versionUpdate.needUpdate) {
                        // Only the value 1 marks a forced update.
                        versionUpdate.forceUpdate = obj.optInt(Constants.KEY_FORCE_UPDATE, 0) == 1;
                        versionUpdate.title = obj.optString(Constants.KEY_TITLE);
                        versionUpdate.message = obj.optString(Constants.KEY_MESSAGE);
                        versionUpdate.url = obj.optString(Constants.KEY_URL);
                        obj.optString(Constants.KEY_MD5);
                        versionUpdate.timestamp = obj.optLong(Constants.KEY_TIMESTAMP);
                    }

                    if (callback != null) {
                        callback.onSuccess(versionUpdate);
                    }
                } catch (Exception e) {
                    // Parse failures report a fixed format-error message instead of the exception
                    // text.
                    if (callback != null)
                        callback.onError("数据格式错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns true on every streak that is a multiple of the configured count; for example, a
     * count of 5 gives true at 5, 10 and 15. A streak of 0, no config, or a count of -1 always
     * gives false.
     */
    public boolean isLuckyTurn(final int streak) {
        if (streak == 0 || config == null) {
            return false;
        }
        int luckyShowCount = config.getIdiomShowGiftCount();
        return luckyShowCount != -1 && streak % luckyShowCount == 0;
    }

    /**
     * Same rule as isLuckyTurn, using the image gift count instead.
     */
    public boolean isBonusTurn(final int streak) {
        if (streak == 0 || config == null) {
            return false;
        }
        int bonusShowCount = config.getImgShowGiftCount();
        return bonusShowCount != -1 && streak % bonusShowCount == 0;
    }

    public int getCashAnswerCount() {
        // A missing config or a server value of zero or below falls back to 1.
        return config != null && config.getCashAnswerCount() > 0 ? config.getCashAnswerCount() : 1;
    }

    public int getCashLuckDrawCount() {
        return config != null && config.getCashLuckDrawCount() > 0 ? config.getCashLuckDrawCount() : 1;
    }

    public int getCashVideoCount() {
        // Same rule as above, but the fallback is 2.
        return config != null && config.getCashVideoCount() > 0 ? config.getCashVideoCount() : 2;
    }

    public int getRewardVideoPicIdiomProbability() {
        // Falls back to 100 when there is no config or the value is not positive.
        return config != null && config.getRewardVideoPicIdiomProbability() > 0 ? config.getRewardVideoPicIdiomProbability() : 100;
    }

    public Integer[] getTabSort() {
        // Falls back to the order 0 to 4 when the config or its sort array is missing or empty.
        return config != null && !AppUtils.isEmpty(config.getTabSort()) ? config.getTabSort() : new Integer[]{0, 1, 2, 3, 4};
    }

    public boolean isShowImgNoTipAd() {
        // All the ad flags below default to true while no config is loaded.
        return config == null ? true : config.isShowImgNoTipAd();
    }

    public boolean isShowPicTipConsumeAd() {
        return config == null ? true : config.isShowPicTipConsumeAd();
    }

    public boolean isShowRewardVideoErrorAd() {
        return config == null ? true : config.isShowRewardVideoErrorAd();
    }

    public boolean isShowRewardVideoSuccessAd() {
        return config == null ? true : config.isShowRewardVideoSuccessAd();
    }

    public boolean isShowSSYXAd() {
        return config == null ? true : config.isShowSSYXAd();
    }

    public boolean isShowTimeRewardCoinAd() {
        return config == null ? true : config.isShowTimeRewardCoinAd();
    }
}
