/*
 * Lets any thread show a toast. Each call queues the toast onto the main thread and builds it from
 * the application context, so no Activity is needed or kept.
 */
package com.lib.common.util;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

/** Toasts, shown on the UI thread whatever thread asks. */
public class ToastUtil {

    /** A short toast with this text. */
    public static void show(String text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }

    /** A toast with a string resource; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showResource(int resId, int duration) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), resId, duration).show());
    }
}
