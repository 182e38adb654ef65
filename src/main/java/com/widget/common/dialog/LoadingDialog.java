/*
 * Builds a plain dialog entirely in code, with no layout resource: a row holding a spinner and a
 * message, padded by 16 dp. The static show builds it, displays it and returns it, so the caller
 * can dismiss it when the work ends.
 */
package com.widget.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A waiting dialog: a spinner and a message. Dismiss it when the work is done. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // 16 dp converted to pixels: at density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        // Left padding only, to space the message from the spinner.
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
    }

    /** Builds the dialog and shows it. */
    public static LoadingDialog show(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }
}
