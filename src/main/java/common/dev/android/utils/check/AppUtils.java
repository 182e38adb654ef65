/*
 * Static helpers that all reach the app through getContext, which returns the Application held by
 * the utilcode Utils class, so manifest, asset and service lookups share that one context.
 */
package common.dev.android.utils.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide helpers: empty checks, the application context and its services, manifest meta-data,
 * asset text and screen size. All members are static.
 */
public class AppUtils {

    /** True for null, and for an empty text, array, collection or map. */
    public static boolean isEmpty(Object obj) {
        return ObjectUtils.isEmpty(obj);
    }

    /**
     * Picked at compile time for CharSequence arguments: only null or a length of zero counts as
     * empty, so text of spaces alone is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The manifest meta-data value under this name, or null when there is none. */
    public static String getMetaData(String name) {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get keeps the stored type, so a number or boolean given in the manifest comes
            // back through String.valueOf as its text; for example, 42 becomes "42".
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The text (UTF-8) of an asset file, or null when it can't be read. */
    public static String readAsset(String path) {
        // try-with-resources closes the asset stream on success and on failure; a missing path
        // raises an IOException and so also returns null.
        try (InputStream in = getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and n can be smaller than the buffer, so
            // only the first n bytes of each read are copied.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static boolean isPortrait() {
        return ScreenUtils.isPortrait();
    }
}
