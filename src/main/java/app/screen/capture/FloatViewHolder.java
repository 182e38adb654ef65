/*
 * Keeps one lazily created holder whose public context, popup controller and frame layout fields
 * are filled in and read by callers.
 */
package app.screen.capture;

import android.content.Context;
import android.widget.FrameLayout;

import app.popup.PopupController;

public class FloatViewHolder {

    public static FloatViewHolder instance;
    public Context context;
    public PopupController controller;
    public FrameLayout layout;

    public static FloatViewHolder getInstance() {
        if (instance == null) {
            instance = new FloatViewHolder();
        }
        return instance;
    }
}
