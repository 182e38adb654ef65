/*
 * Holds string constants only, with no logic. Plain literals are compile-time constants that javac
 * copies into every class using them, so changing one means rebuilding those classes. BASE_URL and
 * the four *_URL values built from it are computed when Constants is first loaded instead.
 */
package app.util;

/**
 * Request paths, parameter names, JSON keys, Bundle extras and Prefs keys shared by the app.
 * Names that stand for one key share one value.
 */
public class Constants {

    /** Server root; the system property "app.baseUrl" sets it (default: this machine, port 8787). */
    public static final String BASE_URL = System.getProperty("app.baseUrl", "http://127.0.0.1:8787/");
    public static final String ABSOLUTE_URL_PREFIX = "http";

    // request paths (relative to BASE_URL) and URLs
    public static final String CONFIG_PATH = "page/device";
    /**
     * Paths carry no leading slash; after BASE_URL, which ends with one by default, they need no
     * separator.
     */
    public static final String NOTICES_PATH = "page/notices";
    public static final String TASK_PATH = "page/cash/history";
    public static final String REWARD_PATH = "page/cash/detail";
    public static final String NOTICE_PATH = "page/cash/state";
    public static final String REWARD_INFO_PATH = "page/reward/info";
    /**
     * This and REWARD_CLAIM_PATH point at .html pages, unlike the other paths.
     */
    public static final String REWARD_RECORD_PATH = "page/question.html";
    public static final String REWARD_CLAIM_PATH = "page/cash/rule.html";
    /**
     * Despite its _URL suffix, this one is relative like the paths above and does not include
     * BASE_URL.
     */
    public static final String REWARD_HISTORY_URL = "page/receive/double";
    /**
     * Built by plain concatenation when the class loads, so BASE_URL must end with "/" and the
     * property must be set before Constants is first touched; later changes have no effect.
     */
    public static final String LOGIN_URL = BASE_URL + "page/login";
    public static final String REGISTER_URL = BASE_URL + "page/register";
    public static final String LOGOUT_URL = BASE_URL + "page/logout";
    public static final String PHONE_CODE_URL = BASE_URL + "page/phone/code";
    public static final String ACCOUNT_URL = BASE_URL + "page/account";
    public static final String BIND_ALIPAY_URL = BASE_URL + "page/alipay/bind";
    /**
     * These KEY_ names hold request paths too, relative like the *_PATH values.
     */
    public static final String KEY_SKIP_PATH = "page/image/skip";
    public static final String KEY_RECORD_LIST = "page/home/task";
    public static final String KEY_PRIZE_LIST = "page/draw/info";
    /**
     * A file-name suffix, not a request path.
     */
    public static final String ANIMATION_SUFFIX = ".json";

    // device params sent with every request
    public static final String PARAM_SDK_VERSION = "sdk_version";
    /**
     * Values here are the parameter names the server reads, so they must match it exactly, case
     * included.
     */
    public static final String PARAM_OS_VERSION = "os_version";
    public static final String PARAM_ANDROID_ID = "android_id";
    public static final String PARAM_MAC_ADDRESS = "mac";
    public static final String PARAM_BRAND = "brand";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_IS_TABLET = "is_tablet";
    public static final String PARAM_NETWORK_TYPE = "network_type";
    public static final String PARAM_IP_ADDRESS = "ip";
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_SERIAL_NUMBER = "serial";
    public static final String PARAM_IMEI = "imei";
    public static final String PARAM_MEID = "meid";
    public static final String PARAM_PHONE_TYPE = "phone_type";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_UUID = "uuid";
    public static final String PARAM_VERSION_CODE = "version_code";
    public static final String PARAM_VERSION_NAME = "version_name";
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_APK_MD5 = "apk_md5";
    public static final String PARAM_PHONE_NUMBER = "phone";
    public static final String KEY_CHANNEL_META = "UMENG_CHANNEL";

    // request params read by the server
    public static final String PARAM_CORRECT = "answer";
    /**
     * The same "answer" text as PARAM_CORRECT.
     */
    public static final String KEY_ANSWER = "answer";
    /**
     * Sends the field "type", the same text as TYPE_KEY.
     */
    public static final String PARAM_ID = "type";
    /**
     * "idiomId" is also the value of KEY_IMAGE_ID and KEY_IDIOM_ID below.
     */
    public static final String PARAM_IDIOM_ID = "idiomId";
    public static final String KEY_QUESTION_ID = "questionId";
    public static final String IMAGE_PARAM_KEY = "imageId";
    /**
     * An alias rather than a second literal: it always equals IMAGE_PARAM_KEY, even if that value
     * is edited.
     */
    public static final String KEY_SKIP_PARAM = IMAGE_PARAM_KEY;

    // reply envelope and cash fields
    public static final String KEY_CODE = "code";
    /**
     * Envelope fields: a reply's status code, message and payload sit under these three names.
     */
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_STATUS = "status";
    /**
     * The reply field "goldCoin", the same text as COIN_KEY.
     */
    public static final String KEY_CASH_AMOUNT = "goldCoin";
    public static final String KEY_NEED_SHOW_GET_CASH_TIP = "isExchange";
    public static final String KEY_CASH_RATE = "cash";
    public static final String KEY_CASH_DESC = "todayGold";
    public static final String KEY_CASH_NOTICE = "total";

    // Prefs keys
    public static final String PREF_NEED_SHOW_GET_CASH_TIP = "needShowGetCashTip";
    /**
     * Prefs keys are local storage names that don't depend on the server fields above; renaming
     * one leaves values already saved under the old key unread.
     */
    public static final String PREF_CASH_AMOUNT = "cashAmount";
    public static final String PREF_CASH_RATE = "cashRate";
    public static final String PREF_CASH_DESC = "cashDesc";
    public static final String PREF_CASH_NOTICE = "cashNotice";
    /**
     * Stored through Prefs, which uses SPUtils' default store, so SPUtils.getInstance() sees the
     * same keys.
     */
    public static final String PREF_SESSION_KEY = "sessionKey";
    public static final String PREF_USER_NAME = "userName";

    // version update reply
    public static final String KEY_VERSION_CODE = "verCode";
    /**
     * Reply fields of the version check, read by these exact names.
     */
    public static final String KEY_FORCE_UPDATE = "isForce";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "updateInfo";
    public static final String KEY_URL = "downloadUrl";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_TIMESTAMP = "timestamp";

    // the server's reward id, as a result-map key
    public static final String KEY_REWARD_ID = "rewardId";

    // RewardVideoActivity extras: one int scene extra and one String reward-id extra
    public static final String EXTRA_FROM = "source";
    /**
     * Writer and reader of these extras must both use the constants; a mismatched name makes the
     * reader get its default.
     */
    public static final String BUNDLE_KEY_TOKEN = "token";

    // question and progress JSON keys
    public static final String KEY_IMAGE_ID = "idiomId";
    /**
     * The same "idiomId" as KEY_IMAGE_ID and PARAM_IDIOM_ID, so any of the three names reads that
     * field.
     */
    public static final String KEY_IDIOM_ID = "idiomId";
    public static final String KEY_IDIOM = "idiom";
    /**
     * DES_KEY, ICON_KEY and TITLE_KEY below repeat "describe", "icon" and "title".
     */
    public static final String KEY_DESCRIBE = "describe";
    public static final String KEY_ICON = "icon";
    public static final String KEY_WORDS = "words";
    /**
     * KEY_COIN_TYPE below is also "coin".
     */
    public static final String KEY_COIN = "coin";
    public static final String KEY_COUNT = "count";
    public static final String KEY_SUCCESS_NUM = "successNum";
    public static final String KEY_KEYWORDS = "keywords";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_IDIOMS = "idioms";
    public static final String KEY_MONEY = "money";

    // login reply keys
    public static final String KEY_PHONE_NUMBER = "token";
    /**
     * The field names, not the constant names, decide which reply values are read.
     */
    public static final String KEY_USER_NAME = "nickname";
    public static final String KEY_SESSION_KEY = "headimgurl";

    // list replies
    public static final String LIST_KEY = "list";
    /**
     * Each list reply carries its items under "list" and a cursor field beside it.
     */
    public static final String CURSOR_KEY = "cursor";

    // task list and luck-draw keys
    public static final String LUCK_CONFIG_KEY = "luck";
    /**
     * Each title key pairs with the list key after it: "newbieTitle" with "newbie", and
     * "everydayTitle" with "everyday".
     */
    public static final String FIRST_BLOCK_KEY = "newbieTitle";
    public static final String FIRST_LIST_KEY = "newbie";
    public static final String SECOND_BLOCK_KEY = "everydayTitle";
    public static final String SECOND_LIST_KEY = "everyday";
    public static final String TITLE_KEY = "title";
    public static final String DES_KEY = "describe";
    public static final String ICON_KEY = "icon";
    public static final String COIN_CONTENT_KEY = "button";
    public static final String LINK_KEY = "link";
    public static final String TYPE_KEY = "type";
    public static final String NUMBER_KEY = "number";
    /**
     * The same "goldCoin" as KEY_CASH_AMOUNT.
     */
    public static final String COIN_KEY = "goldCoin";
    /**
     * The same "coin" text as KEY_COIN above.
     */
    public static final String KEY_COIN_TYPE = "coin";
    public static final String KEY_SHARE_TYPE = "share";

    // analytics event-id prefixes
    public static final String EVENT_LOAD = "ad_load";
    /**
     * All four share the "ad_" prefix and differ only in the action after it.
     */
    public static final String EVENT_SHOW = "ad_show";
    public static final String EVENT_CLICK = "ad_click";
    public static final String EVENT_OPEN = "ad_open";
}
