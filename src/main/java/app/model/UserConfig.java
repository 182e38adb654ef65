/*
 * Holds per-user settings and account values read from JSON: login token and profile, coin
 * balance, many boolean switches for individual ad placements, withdrawal and exchange settings,
 * reward tiers and probability values. For Gson, @SerializedName maps keys such as sign, first,
 * second, third, four, cash, total and exchange onto differently named fields; other fields use
 * their own names as keys. RewardTier and SignInfo are nested holders for the reward and sign-in
 * objects.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserConfig {

    /**
     * Account identity and the user's coin balance; goldCoin is a long here while
     * RewardTier.goldCoin is an int.
     */
    public String token;
    public String nickname;
    public String headimgurl;
    public long goldCoin;

    /**
     * Each show…Ad flag is a separate switch and stays false when its key is missing. Not every
     * flag has a getter: showRewardVideo, showGetCashAd and the two showGetCashHttp flags are read
     * as public fields.
     */
    public boolean showSplashAd;
    public boolean showLuckAd;
    public boolean showIdiomAd;
    public boolean showImgAd;
    public boolean showLoginErrAd;
    public boolean showSignAd;
    public boolean showRewardVideoErrorAd;
    public boolean showIdiomSuccessAd;
    public boolean showIdiomErrorAd;
    public boolean showIdiomNoTipAd;
    public boolean showIdiomTipAd;
    public boolean showImgInterpretationAd;
    public boolean showSSYXAd;
    public boolean showBubbleCoinAd;
    public boolean showLuckCoinAd;
    /**
     * answerConsumeCoinContent and imgConsumeCoinContent are Strings, not switches, even though
     * they sit among the flags.
     */
    public String answerConsumeCoinContent;
    public String imgConsumeCoinContent;
    public boolean showPicTipConsumeAd;
    public boolean showLuckEndCoinAd;
    public boolean showTimeRewardCoinAd;
    public boolean showImgNoTipAd;
    public boolean showImgTipAd;
    public boolean showImgSuccessAd;
    public boolean showImgErrorAd;
    public boolean showSelfBannerAd;
    public boolean showRewardVideo;
    public boolean showRewardVideoSuccessAd;
    public boolean showGetCashAd;
    public boolean showGetCashHttpSuccessAd;
    public boolean showGetCashHttpErrorAd;

    /**
     * JSON key sign is read into signEntity, a SignInfo, which has no getter.
     */
    @SerializedName("sign")
    public SignInfo signEntity;

    /**
     * isLogin is an int, not a boolean, so callers compare it with numbers.
     */
    public int imgShowGiftCount;
    public int idiomShowGiftCount;
    public int isLogin;
    public String describe;
    public String firstUserWithdrawalAmount;
    public boolean showGetCashTip;
    public String firstUserTipContent;
    public boolean showFirstStartTip;
    /**
     * The four tier objects use JSON keys first, second, third and four; they share the RewardTier
     * shape with timeReward.
     */
    @SerializedName("first")
    public RewardTier firstReward;
    @SerializedName("second")
    public RewardTier secondReward;
    @SerializedName("third")
    public RewardTier thirdReward;
    @SerializedName("four")
    public RewardTier fourReward;
    public String shareContent;
    public String shareUrl;
    /**
     * Amounts such as cashCount, firstUserWithdrawalAmount, extCash and exchangeTotalCash are
     * Strings, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("cash")
    public String cashCount;
    public int cashVideoCount;
    public int cashAnswerCount;
    public int cashLuckDrawCount;

    /**
     * cashList stays null, not empty, when its key is absent.
     */
    @SerializedName("cashList")
    public List<String> cashList;
    public int cashChangeCount;

    /**
     * isExchange is an int flag; the keys total and exchange map onto exchangeTotalCash and
     * exchangeRule.
     */
    @SerializedName(value = "isExchange")
    public int isExchange;

    @SerializedName(value = "total")
    public String exchangeTotalCash;

    @SerializedName(value = "exchange")
    public String exchangeRule;
    /**
     * Probability settings are stored as raw ints; rewardVideoHomePageProbability has no getter,
     * unlike the other rewardVideo…Probability fields.
     */
    public int rewardVideoAnswerIdiomProbability;
    public int rewardVideoPicIdiomProbability;
    public int rewardVideoHomePageProbability;
    @SerializedName(value = "timeReward")
    public RewardTier timeReward;
    public String timeRewardDes;

    public String managerQQ;
    public String extCash;

    /**
     * interactionAdProbability has a getter while changeAdSourceCount does not.
     */
    public int interactionAdProbability;
    public int changeAdSourceCount;
    public int rewardVideoLuckDrawProbability;
    public int rewardVideoScratchOffProbability;
    public int rewardVideoScratchOffOverProbability;
    public int rewardVideoStartAppProbability;


    /**
     * tabSort uses boxed Integer, so entries can be null, and the array itself is null when the
     * key is missing.
     */
    public Integer[] tabSort;
    @SerializedName(value = "todayGold")
    public String todayGold;



    public int getRewardVideoScratchOffOverProbability() {
        return rewardVideoScratchOffOverProbability;
    }

    public int getRewardVideoScratchOffProbability() {
        return rewardVideoScratchOffProbability;
    }

    public int getRewardVideoStartAppProbability() {
        return rewardVideoStartAppProbability;
    }

    public RewardTier getSecondReward() {
        return secondReward;
    }

    public Integer[] getTabSort() {
        return tabSort;
    }

    public RewardTier getThirdReward() {
        return thirdReward;
    }

    public RewardTier getTimeReward() {
        return timeReward;
    }

    public String getTimeRewardDes() {
        return timeRewardDes;
    }

    public String getTodayGold() {
        return todayGold;
    }

    public String getToken() {
        return token;
    }
    public boolean isShowBubbleCoinAd() {
        return showBubbleCoinAd;
    }

    public boolean isShowGetCashTip() {
        return showGetCashTip;
    }

    public boolean isShowIdiomAd() {
        return showIdiomAd;
    }

    public boolean isShowIdiomErrorAd() {
        return showIdiomErrorAd;
    }

    public boolean isShowIdiomNoTipAd() {
        return showIdiomNoTipAd;
    }

    public boolean isShowIdiomSuccessAd() {
        return showIdiomSuccessAd;
    }

    public boolean isShowIdiomTipAd() {
        return showIdiomTipAd;
    }

    public boolean isShowImgAd() {
        return showImgAd;
    }

    public boolean isShowImgErrorAd() {
        return showImgErrorAd;
    }

    public boolean isShowImgInterpretationAd() {
        return showImgInterpretationAd;
    }

    public boolean isShowImgNoTipAd() {
        return showImgNoTipAd;
    }

    public boolean isShowImgSuccessAd() {
        return showImgSuccessAd;
    }

    public boolean isShowImgTipAd() {
        return showImgTipAd;
    }

    public boolean isShowLoginErrAd() {
        return showLoginErrAd;
    }

    public boolean isShowLuckAd() {
        return showLuckAd;
    }

    public boolean isShowLuckCoinAd() {
        return showLuckCoinAd;
    }

    public String getAnswerConsumeCoinContent() {
        return answerConsumeCoinContent;
    }

    public boolean isShowLuckEndCoinAd() {
        return showLuckEndCoinAd;
    }

    public int getCashAnswerCount() {
        return cashAnswerCount;
    }

    public boolean isShowPicTipConsumeAd() {
        return showPicTipConsumeAd;
    }

    public int getCashChangeCount() {
        return cashChangeCount;
    }

    public boolean isShowRewardVideoErrorAd() {
        return showRewardVideoErrorAd;
    }

    public String getCashCount() {
        return cashCount;
    }

    public boolean isShowRewardVideoSuccessAd() {
        return showRewardVideoSuccessAd;
    }

    public List<String> getCashList() {
        return cashList;
    }

    public boolean isShowSSYXAd() {
        return showSSYXAd;
    }

    public int getCashLuckDrawCount() {
        return cashLuckDrawCount;
    }

    public boolean isShowSelfBannerAd() {
        return showSelfBannerAd;
    }

    public int getCashVideoCount() {
        return cashVideoCount;
    }

    public boolean isShowSignAd() {
        return showSignAd;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean isShowSplashAd() {
        return showSplashAd;
    }

    public String getExchangeRule() {
        return exchangeRule;
    }

    public boolean isShowTimeRewardCoinAd() {
        return showTimeRewardCoinAd;
    }

    public String getExchangeTotalCash() {
        return exchangeTotalCash;
    }

    public RewardTier getFirstReward() {
        return firstReward;
    }

    public String getFirstUserTipContent() {
        return firstUserTipContent;
    }

    public RewardTier getFourReward() {
        return fourReward;
    }

    public long getGoldCoin() {
        return goldCoin;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getIdiomShowGiftCount() {
        return idiomShowGiftCount;
    }

    public String getImgConsumeCoinContent() {
        return imgConsumeCoinContent;
    }

    public int getImgShowGiftCount() {
        return imgShowGiftCount;
    }

    public int getInteractionAdProbability() {
        return interactionAdProbability;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public String getManagerQQ() {
        return managerQQ;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRewardVideoAnswerIdiomProbability() {
        return rewardVideoAnswerIdiomProbability;
    }

    public int getRewardVideoLuckDrawProbability() {
        return rewardVideoLuckDrawProbability;
    }

    public int getRewardVideoPicIdiomProbability() {
        return rewardVideoPicIdiomProbability;
    }

    /**
     * RewardTier is the shared shape of firstReward through fourReward and timeReward; lasttime
     * keeps its lower-case spelling in getLasttime.
     */
    public class RewardTier {

        public String title;
        public int type;
        public int code;
        public int lasttime;
        public String info;
        public int goldCoin;

        public int getCode() {
            return code;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public String getInfo() {
            return info;
        }

        public int getLasttime() {
            return lasttime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * SignInfo carries the sign-in values read from the sign key; it has only public fields and no
     * accessors.
     */
    public class SignInfo {

        public int code;
        public int money;
        public int today;
        public String receiveId;
    }
}
