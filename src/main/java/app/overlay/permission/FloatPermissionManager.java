/*
 * Opens the screen where the user grants the floating-window permission and checks whether it is
 * granted, choosing a path by Android version and by the ROM checks in ImageLoader. Below Android
 * 6.0 each vendor branch has its own page or check, mostly a reflective AppOpsManager.checkOp call
 * with op 24 or, in one branch, a vendor content provider query. From 6.0 on, one vendor check
 * goes through app ops and the rest use the platform overlay settings and canDrawOverlays. One
 * instance is shared through getInstance.
 */
package app.overlay.permission;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.util.device.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatPermissionManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    public static volatile FloatPermissionManager instance;

    /**
     * 申请 Float窗口权限
     */
    public void requestPermission(Context context) {
        // Branches are tried in order and the first matching ROM check wins; a device matching
        // none of them gets no page opened below 6.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (ImageLoader.isMiui()) {                        // 小米
                new MiuiPermissionPage(this, context).apply(true);
            } else if (ImageLoader.isFlyme()) {                // 魅族
                openMeizuSettings(context);
            } else if (Build.MANUFACTURER.contains("HUAWEI")) {  // 华为
                new HuaweiPermissionPage(this, context).apply(true);
            } else if (ImageLoader.isQihooDevice()) {                // 360
                // The platform settings component is tried first and a vendor security app second;
                // each is checked for a resolving activity before starting, and if neither
                // resolves the request is only logged.
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
                // NEW_TASK lets startActivity work from a context that is not an Activity; every
                // intent started in this class sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!ImageLoader.hasActivityForIntent(intent, context)) {
                    intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                    if (!ImageLoader.hasActivityForIntent(intent, context)) {
                        Log.e("QikuUtils",
                                "can't open permission page with particular name, please use \"adb shell dumpsys activity\" command and tell me the name of the float window permission page");
                        return;
                    }
                }
                context.startActivity(intent);
            } else if (ImageLoader.isOppo()) {                // oppo
                // Here and in the next branch the component is started without a resolve check, so
                // a missing activity surfaces as an exception that is only printed.
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(ImageLoader.getSystemProperty("ro.vivo.os.build.display.id"))) {    // vivo
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // From 6.0 on, the vendor settings page is preferred when that ROM is detected;
            // otherwise the standard overlay settings page is opened, and a reflection or start
            // failure is logged.
            if (ImageLoader.isFlyme()) {                                // 魅族
                openMeizuSettings(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0 以上
                try {
                    openOverlaySettings(context);
                } catch (Exception e) {
                    Log.e("FloatPermissionManager", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * 判断 Float窗口权限
     * 已适配小米，魅族，华为等主流厂商的rom
     */
    public boolean hasPermission(Context context) {
        // 6.0以下成立
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 小米
            if (ImageLoader.isMiui()) {
                // checkOp is called by reflection with op 24, the caller uid from Binder and this
                // package; only MODE_ALLOWED counts as granted, and any reflection failure or
                // other mode returns false. The three branches below repeat this with different
                // log tags.
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("MiuiUtils", Log.getStackTraceString(e));
                }
                return false;
            }
            // 魅族
            else if (ImageLoader.isFlyme()) {
                return hasAppOpsPermission(context);
            }
            // 华为
            else if (Build.MANUFACTURER.contains("HUAWEI")) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("HuaweiUtils", Log.getStackTraceString(e));
                }
                return false;
            }
            // 360
            else if (ImageLoader.isQihooDevice()) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("QikuUtils", Log.getStackTraceString(e));
                }
                return false;
            }
            // oppo
            else if (ImageLoader.isOppo()) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("OppoUtils", Log.getStackTraceString(e));
                }
                return false;
            }
            // vivo
            else if (!TextUtils.isEmpty(ImageLoader.getSystemProperty("ro.vivo.os.build.display.id"))) {
                if (context == null) {
                    throw new IllegalArgumentException("context is null");
                }
                String packageName = context.getPackageName();
                Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
                Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", new String[]{packageName}, null);
                int mode;
                if (cursor != null) {
                    cursor.getColumnNames();
                    if (cursor.moveToFirst()) {
                        // The value is read from the "currentlmode" column of the first matching
                        // row. With no row or no cursor, the value comes from
                        // getVivoFloatWindowMode(context) instead.
                        mode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                        cursor.close();
                    } else {
                        cursor.close();
                        mode = ImageLoader.getVivoFloatWindowMode(context);
                    }
                } else {
                    mode = ImageLoader.getVivoFloatWindowMode(context);
                }
                // Mode 0 from either source counts as granted; any other value, for example 1,
                // reports the permission as missing.
                return mode == 0;
            }
        }

        // Reached at 6.0 and above, or below 6.0 when no vendor branch matched; in the latter case
        // neither condition holds and the method ends with true.
        if (ImageLoader.isFlyme()) {
            return hasAppOpsPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // canDrawOverlays is looked up by reflection and invoked statically with a null
                // receiver; if that fails the error is logged and the method still returns true.
                Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                return (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("FloatPermissionManager", Log.getStackTraceString(e));
            }
        }
        return true;
    }

    /**
     * Defaults to false, so a reflection failure or any mode other than MODE_ALLOWED reports no
     * permission; op 24 is checked for the caller uid and this package.
     */
    public final boolean hasAppOpsPermission(Context context) {
        boolean result = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            result = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("MeizuUtils", Log.getStackTraceString(e));
        }
        return result;
    }

    // 魅族打开权限页
    public final void openMeizuSettings(Context context) {
        try {
            // The vendor action carries this package name as an extra; if starting it throws, the
            // standard overlay settings page is tried, and a failure there is logged rather than
            // thrown.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Log.e("MeizuUtils", "获取悬浮窗权限, 打开AppSecActivity失败, " + Log.getStackTraceString(e));
                openOverlaySettings(context);
            } catch (Exception e1) {
                Log.e("MeizuUtils", "获取悬浮窗权限失败, 通用获取方法失败, " + Log.getStackTraceString(e1));
            }
        }
    }

    // 单例模式
    public static FloatPermissionManager getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // class lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (FloatPermissionManager.class) {
                if (instance == null) {
                    instance = new FloatPermissionManager();
                }
            }
        }
        return instance;
    }

    // 打开 Float权限设置
    public static void openOverlaySettings(Context context) throws IllegalAccessException, NoSuchFieldException {
        // The action constant is read by reflection and its value used as the intent action; a
        // missing field or access error propagates to the caller, and both callers here catch it.
        Field action = Settings.class.getDeclaredField(
                "ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(action.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI opens the settings page for this app rather than the general list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public interface PermissionMarker {
        void apply(boolean confirmed);
    }
}
