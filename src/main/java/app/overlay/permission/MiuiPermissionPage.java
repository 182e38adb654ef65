/*
 * On a confirmed apply, refreshes the MIUI version through ImageLoader and builds a
 * permission-editor intent carrying this app's package name. It then retargets the intent by
 * version and starts it only if some activity resolves it; otherwise it logs the version.
 */
package app.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import app.util.device.ImageLoader;

/**
 * Opens MIUI's floating-window permission page for this app (below API 23). The page depends on
 * the MIUI version: V5 has only the app details page.
 */
public class MiuiPermissionPage implements FloatPermissionManager.PermissionMarker {
    public final Context context;

    public MiuiPermissionPage(FloatPermissionManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void apply(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        // Must run before miuiVersion is read in the branches below.
        ImageLoader.initMiuiVersion();
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The security-center editor pages read the package name from this extra.
        intent.putExtra("extra_pkgname", context.getPackageName());
        if ("V5".equals(ImageLoader.miuiVersion)) {
            // V5 replaces the intent outright, dropping the action and extra, and opens this
            // package's system app-details page instead.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        } else if ("V6".equals(ImageLoader.miuiVersion) || "V7".equals(ImageLoader.miuiVersion)) {
            // V6 and V7 use AppPermissionsEditorActivity. Any other value, including null (equals
            // on the literal handles it), falls to PermissionsEditorActivity.
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        }
        // Set after the branches because the V5 branch builds a new Intent, which would lose a
        // flag set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first avoids the exception startActivity throws for an intent no
        // activity can handle.
        if (ImageLoader.hasActivityForIntent(intent, context)) {
            context.startActivity(intent);
        } else {
            Log.e("MiuiUtils", "no floating window permission page for MIUI " + ImageLoader.miuiVersion);
        }
    }
}
