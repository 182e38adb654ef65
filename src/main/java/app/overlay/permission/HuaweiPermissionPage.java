/*
 * A FloatPermissionManager.PermissionMarker whose apply(confirmed) starts a Huawei system-manager
 * activity by explicit class name. ImageLoader's EMUI version picks which activity is used, and a
 * failed launch is only logged.
 */
package app.overlay.permission;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.device.ImageLoader;

/**
 * Opens the Huawei system manager's floating-window page (below API 23). EMUI 3.0 keeps it with
 * the notification settings; later versions have their own page.
 */
public class HuaweiPermissionPage implements FloatPermissionManager.PermissionMarker {
    public final Context context;

    /**
     * The manager argument is not kept; only the context is used.
     */
    public HuaweiPermissionPage(FloatPermissionManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void apply(boolean confirmed) {
        // An unconfirmed call opens nothing.
        if (!confirmed) {
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK is needed so that startActivity works when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EMUI 3.1 and up gets the add-view monitor page; any lower version gets the notification
        // management page.
        intent.setClassName("com.huawei.systemmanager", ImageLoader.getEmuiVersion() >= 3.1
                ? "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"
                : "com.huawei.systemmanager.notificationmanager.ui.NotificationManagmentActivity");
        // An explicit component that isn't installed throws when started; the catch logs the stack
        // trace instead of crashing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("HuaweiUtils", Log.getStackTraceString(e));
        }
    }
}
