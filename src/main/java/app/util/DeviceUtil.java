/*
 * Provides device identifiers, a click throttle and a Glide rounded-corner option. On Android 10
 * and later, each identifier getter returns a value made once by generateUuid and kept in SPUtils
 * under its own key, so it stays stable across launches while that storage is kept. Earlier
 * versions read hardware identifiers from the telephony service, PhoneUtils or Build. generateUuid
 * tries a hash of ANDROID_ID first, then generateFallbackId, then a random UUID.
 */
package app.util;

import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.xybox.gamebx.AnswerApp;

import common.dev.android.utils.check.AppUtils;

import java.io.File;
import java.util.UUID;

public class DeviceUtil {
    /**
     * Time of the last isFastClick call. It is shared by every caller, so the throttle applies
     * across the whole app, not per view.
     */
    public static long lastClickTime;

    /**
     * Built once at class load from the external storage root, with a trailing separator so a file
     * name can be appended directly.
     */
    public final static String storageDir = Environment.getExternalStorageDirectory() + File.separator + "CaiLe" + File.separator;

    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A stored id is reused when present; an empty value makes a new one, which is saved
            // for later calls.
            String deviceId = SPUtils.getInstance().getString("answerDeviceId", "");
            if (AppUtils.isEmpty(deviceId)) {
                deviceId = generateUuid();
                SPUtils.getInstance().put("answerDeviceId", deviceId);
            }
            return deviceId;
        } else {
            String deviceId = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager tm = AppUtils.getTelephonyManager();
                // The telephony id falls back from getDeviceId to getImei and then to getMeid.
                // Before Android 8 only the first is tried, and an empty result at the end of
                // either path returns an empty string.
                deviceId = tm.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return "";
                    deviceId = tm.getImei();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = tm.getMeid();
                        if (TextUtils.isEmpty(deviceId)) return "";
                    }
                }

            }
            return deviceId;
        }
    }

    public static String getImei() {
        // Below Android 10 the value comes from PhoneUtils.getImeiOrMeid, with true here and false
        // in getMeid; later versions use a generated id as getDeviceId does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return PhoneUtils.getImeiOrMeid(true);
        } else {
            String imei = SPUtils.getInstance().getString("answerImei", "");
            if (AppUtils.isEmpty(imei)) {
                imei = generateUuid();
                SPUtils.getInstance().put("answerImei", imei);
            }
            return imei;
        }
    }

    public static String getMeid() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return PhoneUtils.getImeiOrMeid(false);
        } else {
            String meid = SPUtils.getInstance().getString("answerMeid", "");
            if (AppUtils.isEmpty(meid)) {
                meid = generateUuid();
                SPUtils.getInstance().put("answerMeid", meid);
            }
            return meid;
        }
    }


    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String serial = "";
            // getSerial is used from Android 8 on and can throw SecurityException, in which case
            // the empty default is returned. Older versions read the Build.SERIAL field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    serial = Build.getSerial();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                serial = Build.SERIAL;
            }
            return serial;
        } else {
            String serial = SPUtils.getInstance().getString("answerSerial", "");
            if (AppUtils.isEmpty(serial)) {
                serial = generateUuid();
                SPUtils.getInstance().put("answerSerial", serial);
            }
            return serial;
        }
    }

    /**
     * Makes a name-based UUID from ANDROID_ID, so the same ANDROID_ID always gives the same id.
     * Each step that fails leaves id empty, and the next source is tried.
     */
    public static String generateUuid() {
        String id = null;
        try {
            String aid = Settings.Secure.getString(AnswerApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID and one listed constant value are not used; both go to the
            // fallback.
            if (!TextUtils.isEmpty(aid) && !"9774d56d682e549c".equals(aid)) {
                try {
                    id = UUID.nameUUIDFromBytes(aid.getBytes("utf8")).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (TextUtils.isEmpty(id)) {
                id = generateFallbackId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Last resort: a random UUID that differs on every call, which is why the getters save the
        // result to keep it stable.
        if (AppUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }

        return id;
    }

    /**
     * Builds Glide options that round all corners by radius pixels; each call returns a new
     * RequestOptions.
     */
    public static RequestOptions roundedCornersOptions(int radius) {
        RoundedCorners roundedCornersTransformation
                = new RoundedCorners(radius);
        return new RequestOptions().transform(roundedCornersTransformation);
    }

    /**
     * Builds a repeatable id from Build fields: "35" followed by the last digit of each of 13
     * field lengths, so a BRAND of length 12 adds 2. The hash of that string and the hash of the
     * serial become the two halves of the UUID.
     */
    public static String generateFallbackId() {
        String buildDigits = new StringBuilder("35")
                .append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10).toString();

        String serial = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                serial = Build.getSerial();
            else
                serial = Build.SERIAL;

            // If reading the serial throws, or the serial is null, the fixed string "serial" is
            // hashed instead, and the id then depends only on the Build lengths.
            return new UUID(buildDigits.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }
        return new UUID(buildDigits.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 防止快速多次点击
     */
    public static boolean isFastClick() {
        // Returns true when at least 100 ms have passed since the previous call: calls at 1000 and
        // 1050 ms give false for the second. The time is recorded even when the result is false,
        // so taps every 60 ms keep being rejected. The very first call compares against 0 and
        // returns true.
        long time = System.currentTimeMillis();
        boolean res = (time - lastClickTime) >= 100;
        lastClickTime = time;
        return res;
    }
}
