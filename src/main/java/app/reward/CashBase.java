/*
 * Shared base for the reward managers: it builds xUtils request parameters carrying device and app
 * details, turns the server's JSON envelope into an ApiResponse, and keeps cash state in Prefs.
 * Callbacks call parseObjectResponse or parseArrayResponse first and, only on code 0, pass the
 * data object to saveCashInfo. saveCashInfo writes the values to Prefs and posts rate, notice and
 * amount to the static LiveData fields so observers refresh. The getters read the same Prefs keys
 * back, with fixed defaults when nothing has been stored.
 */
package app.reward;

import static app.util.Constants.*;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.story.bbsqgs.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import common.dev.android.utils.check.AppUtils;
import app.core.DateUtils;
import app.core.DeviceUtils;
import app.core.FileUtils;
import app.core.PackageUtils;
import com.common.lib.utils.Prefs;
import base.app.util.info.AppInfo;
import app.model.ApiResponse;
import app.model.UserConfig;
import app.net.UrlBuilder;
import app.util.Constants;
import app.util.DeviceUtil;

public class CashBase {

    /**
     * 现金余额数据
     */
    public static androidx.lifecycle.MutableLiveData<Long> cashAmountData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * 现金比例数据
     */
    public static androidx.lifecycle.MutableLiveData<String> cashRateData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * 提现须知数据
     */
    public static androidx.lifecycle.MutableLiveData<String> cashNoticeData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * 基础接口路径
     */
    public static final String baseUrl = BASE_URL;

    /**
     * 构建请求参数
     * @param url 请求路径:如果不是以'{@link Constants#ABSOLUTE_URL_PREFIX}'开头将拼接基础路径
     * @return 附带设备信息的请求参数
     */
    public RequestParams buildRequestParams(String url) {

        // A url that already starts with ABSOLUTE_URL_PREFIX is used as is; anything else is
        // joined onto baseUrl by UrlBuilder, so callers pass relative paths such as
        // "page/beautify/info".
        RequestParams params = new RequestParams(
                url.startsWith(ABSOLUTE_URL_PREFIX)?url:
                        UrlBuilder.build(new StringBuilder(), baseUrl, url)
        );

        // Each parameter sits in its own try block, so a lookup that throws leaves only that one
        // field out of the body while the others are still added.
        try {
            params.addBodyParameter(PARAM_SDK_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(Constants.PARAM_OS_VERSION, Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_ANDROID_ID, DeviceUtils.getAndroidId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String mac = DeviceUtils.getMacAddress((String[]) null);
            // 获取不到且wifi未开启时，切换一次wifi后重新获取
            if (mac.equals("")) {
                WifiManager wifi = (WifiManager)
                        AppUtils.getContext().getSystemService(Context.WIFI_SERVICE);
                // Only when wifi is missing or off is it switched on and back off before a second
                // read; with wifi already on, an empty MAC is sent as is.
                if (wifi == null || !wifi.isWifiEnabled()) {
                    DeviceUtils.setWifiEnabled(true);
                    DeviceUtils.setWifiEnabled(false);
                    mac = DeviceUtils.getMacAddress((String[]) null);
                }
            }
            params.addBodyParameter(PARAM_MAC_ADDRESS, mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_BRAND, Build.MANUFACTURER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String mobileModel = Build.MODEL;
            if (mobileModel !=null) {
                // The pattern \\s* matches every run of whitespace, so "Pixel 7 Pro" is sent as
                // "Pixel7Pro"; a null model becomes an empty string.
                mobileModel = mobileModel.trim().replaceAll("\\s*", "");
            } else {
                mobileModel = "";
            }
            params.addBodyParameter(PARAM_MODEL, mobileModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Masks screenLayout down to its size class and compares it with LARGE, so large and
            // xlarge screens send "true" and small and normal screens send "false".
            String is_tablet = String.valueOf((Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
            params.addBodyParameter(PARAM_IS_TABLET, is_tablet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String networkType = String.valueOf(DeviceUtils.getNetworkType());
            params.addBodyParameter(PARAM_NETWORK_TYPE, networkType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_IP_ADDRESS, DeviceUtils.getIpAddress("", true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_DEVICE_ID, DeviceUtil.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_SERIAL_NUMBER, DeviceUtil.getSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_IMEI, DeviceUtil.getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_MEID, DeviceUtil.getMeid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_PHONE_TYPE, String.valueOf(AppUtils.getTelephonyManager().getPhoneType()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_DATE, DateUtils.getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reads the uuid from Prefs under the same key name as the request parameter.
            params.addBodyParameter(PARAM_UUID, Prefs.getInstance().getString(PARAM_UUID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_VERSION_CODE, String.valueOf(AppInfo.getVersionCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_VERSION_NAME, AppInfo.getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.addBodyParameter(PARAM_CHANNEL, AppUtils.getMetaData(KEY_CHANNEL_META));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The APK path comes from the package's sourceDir; for a system package or a failed
        // lookup, filePath is an empty string, and FileUtils.getFileMd5 is called with that.
        try {
            String filePath = null;
            String packageName = AppUtils.getContext().getPackageName();

            if (!PackageUtils.isSystemPackage(packageName)) {
                try {
                    PackageManager pm = AppUtils.getContext().getPackageManager();
                    PackageInfo piAppInfo = pm.getPackageInfo(packageName, 0);
                    if (piAppInfo != null) {
                        filePath = piAppInfo.applicationInfo.sourceDir;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    filePath = "";
                }
            } else {
                filePath = "";
            }

            params.addBodyParameter(PARAM_APK_MD5, FileUtils.getFileMd5(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reads the number that setPhoneNumber stores under PARAM_PHONE_NUMBER, falling back
            // to an empty string.
            params.addBodyParameter(PARAM_PHONE_NUMBER, Prefs.getInstance().getString(PARAM_PHONE_NUMBER, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 解析响应,返回数组数据
     * @param result 返回的明文数据
     */
    public ApiResponse parseArrayResponse(String result) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject jObj = new JSONObject(result);

            // A missing code field defaults to -1, so a JSON body without one is treated as an
            // error; a missing msg falls back to a string resource.
            int code = jObj.optInt(KEY_CODE, -1);
            String msg = jObj.optString(KEY_MSG, x.app().getString(R.string.str_http_err2));

            // On error only code and msg are filled, and the array stays unset.
            if (code != 0) {
                response.setCode(code);
                response.setMsg(msg);
                return response;
            }

            response.setCode(code);
            response.setMsg(msg);

            // optJSONArray yields null when data is absent or not an array, so a code 0 response
            // can still carry a null array.
            JSONArray data = jObj.optJSONArray(KEY_DATA);
            response.setArr(data);

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the body is not valid JSON or a lookup throws. It reports code -1 with
        // a different string resource from the missing-msg case, so the two failures can be told
        // apart.
        response.setCode(-1);
        response.setMsg(x.app().getString(R.string.str_http_err3));
        return response;
    }

    /**
     * 解析响应,返回对象数据
     * @param result 返回的明文数据
     */
    public ApiResponse parseObjectResponse(String result) {
        // Same envelope handling as parseArrayResponse, but data is read as an object and the
        // fallback messages come from another pair of string resources.
        ApiResponse response = new ApiResponse();
        try {
            JSONObject jObj = new JSONObject(result);

            int code = jObj.optInt(KEY_CODE, -1);
            String msg = jObj.optString(KEY_MSG, x.app().getString(R.string.str_http_err0));

            if (code != 0) {
                response.setCode(code);
                response.setMsg(msg);
                return response;
            }

            response.setCode(code);
            response.setMsg(msg);

            // A missing or non-object data field gives null here, and saveCashInfo treats null as
            // nothing to save.
            JSONObject data = jObj.optJSONObject(KEY_DATA);
            response.setObj(data);

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        response.setCode(-1);
        response.setMsg(x.app().getString(R.string.str_http_err1));
        return response;
    }

    /**
     * 保存现金数据
     * @param data 返回的数据
     */
    public void saveCashInfo(JSONObject data) {
        // Nothing is written unless data is present and its status is 1; a missing status counts
        // as 0 and is ignored.
        if (data != null) {
            int status = data.optInt(KEY_STATUS, 0);
            // 如果返回状态码为1，说明数据有效
            if (status == 1) {
                // 现金余额
                long amount = data.optLong(KEY_CASH_AMOUNT);
                // 保存现金余额
                saveCashAmount(amount);
                // 是否需要展示提现提示
                boolean needShowGetCashTip = data.optInt(KEY_NEED_SHOW_GET_CASH_TIP) == 1;
                // Stores the server's flag, where 1 means true and anything else, including a
                // missing field, means false.
                Prefs.getInstance().putBoolean(PREF_NEED_SHOW_GET_CASH_TIP, needShowGetCashTip);

                // 保存现金比例
                String cashRate = data.optString(KEY_CASH_RATE);
                // optString gives an empty string for a missing field, so an absent rate
                // overwrites the stored one with "", not with the "10.00" default of getCashRate.
                Prefs.getInstance().putString(PREF_CASH_RATE, cashRate);
                cashRateData.postValue(cashRate);

                // 保存提现描述
                String cashDesc = data.optString(KEY_CASH_DESC);
                // The description goes only to Prefs; unlike rate and notice, it has no LiveData
                // to notify.
                Prefs.getInstance().putString(PREF_CASH_DESC, cashDesc);

                // 保存提现须知
                String cashNotice = data.optString(KEY_CASH_NOTICE);
                Prefs.getInstance().putString(PREF_CASH_NOTICE, cashNotice);
                cashNoticeData.postValue(cashNotice);

                // 按配置的次数上限决定是否弹出提现提示
                try {
                    // The rest writes a flag under the literal key "needShowGetCashTip" and counts
                    // these runs in "cashChangeCount"; when config is null or has the tip turned
                    // off, the flag is set false.
                    UserConfig configObject = ConfigManager.getInstance().config;
                    boolean isNeed = (configObject != null && configObject.isShowGetCashTip())?true:false;
                    if (isNeed) {
                        int changeCount = Prefs.getInstance().getInt("cashChangeCount", 0);
                        ConfigManager configManager = ConfigManager.getInstance();
                        UserConfig configObject2 = configManager.config;
                        // The cap is the configured count when it is positive, and 3 otherwise.
                        // With a cap of 3 and a stored count of 2, the count becomes 3 and the
                        // flag true; the next call sees 3, which is not below the cap, and sets
                        // false. Nothing in this file resets the count.
                        int maxNum = (configObject2 != null
                                && configObject2.getCashChangeCount() > 0
                                )?
                                configManager.config.getCashChangeCount():3;
                        if (changeCount < maxNum) {
                            Prefs.getInstance().putInt("cashChangeCount", changeCount + 1);
                            Prefs.getInstance().putBoolean("needShowGetCashTip",true);
                        } else {
                            Prefs.getInstance().putBoolean("needShowGetCashTip",false);
                        }
                    } else {
                        Prefs.getInstance().putBoolean("needShowGetCashTip",false);
                    }
                } catch (Exception e) {
                    // A throw here skips only the tip counter; the cash values above are already
                    // stored.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存现金余额到缓存中
     * @param amount 现金数值
     */
    public void saveCashAmount(long amount) {
        // Writes Prefs first, then posts to cashAmountData; postValue hands the value to the main
        // thread, so this may be called from a network callback thread.
        Prefs.getInstance().putLong(PREF_CASH_AMOUNT, amount);
        cashAmountData.postValue(Long.valueOf(amount));
    }

    /**
     * 设置是否需要展示提现提示
     */
    public void setNeedShowGetCashTip(boolean isOpen) {
        Prefs.getInstance().putBoolean(PREF_NEED_SHOW_GET_CASH_TIP, isOpen);
    }

    /**
     * 获取是否需要展示提现提示
     */
    public boolean isNeedShowGetCashTip() {
        return Prefs.getInstance().getBoolean(PREF_NEED_SHOW_GET_CASH_TIP, false);
    }

    /**
     * 获取提现比例
     */
    public String getCashRate() {
        return Prefs.getInstance().getString(PREF_CASH_RATE, "10.00");
    }

    /**
     * 设置新用户现金标记
     */
    public void setNewUserCash(boolean needShow) {
        Prefs.getInstance().putBoolean("newUserCash", needShow);
    }

    /**
     * 获取新用户现金标记
     */
    public boolean isNewUserCash() {
        // Defaults to true, so a fresh install counts as a new user until setNewUserCash stores
        // false.
        return Prefs.getInstance().getBoolean("newUserCash", true);
    }

    /**
     * 获取现金余额
     */
    public long getCashAmount() {
        // Before any save, the balance reads as 10000.
        return Prefs.getInstance().getLong(PREF_CASH_AMOUNT, 10000);
    }

    /**
     * 提现须知
     */
    public String getCashNotice() {
        // Uses the single-argument getString of Prefs, so the value returned when nothing is
        // stored depends on Prefs.
        return Prefs.getInstance().getString(PREF_CASH_NOTICE);
    }

    public void setCashRate(String cashRate) {
        Prefs.getInstance().putString(PREF_CASH_RATE, cashRate);
        // Like saveCashInfo, it posts the new rate so cashRateData observers update.
        cashRateData.postValue(cashRate);
    }

    public String getSessionKey() {
        return Prefs.getInstance().getString(PREF_SESSION_KEY);
    }

    public void setCashNotice(String notice) {
        Prefs.getInstance().putString(PREF_CASH_NOTICE, notice);
        cashNoticeData.postValue(notice);
    }

    public String getUserName() {
        return Prefs.getInstance().getString(PREF_USER_NAME);
    }

    public void setSessionKey(String sessionKey) {
        Prefs.getInstance().putString(PREF_SESSION_KEY, sessionKey);
    }

    public String getCashDesc() {
        return Prefs.getInstance().getString(PREF_CASH_DESC);
    }

    public void setUserName(String username) {
        Prefs.getInstance().putString(PREF_USER_NAME, username);
    }

    public void setPhoneNumber(String phoneNumber) {
        // Stored under PARAM_PHONE_NUMBER, the key that buildRequestParams reads back, so the
        // number is sent with every later request built there.
        Prefs.getInstance().putString(PARAM_PHONE_NUMBER, phoneNumber);
    }

    public void setCashDesc(String cashDesc) {
        Prefs.getInstance().putString(PREF_CASH_DESC, cashDesc);
    }

}
