/*
 * Asks utilcode whether a named installed package has the system-app flag.
 */
package app.core;

/** Installed-package checks. */
public class PackageUtils {

    public static boolean isSystemPackage(String packageName) {
        return com.blankj.utilcode.util.AppUtils.isAppSystem(packageName);
    }
}
