/*
 * Reads this app's versionCode and versionName from the package manager through utilcode's
 * AppUtils.
 */
package base.app.util.info;

import com.blankj.utilcode.util.AppUtils;

/** This app's version. */
public class AppInfo {

    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
