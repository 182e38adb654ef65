/*
 * Shows a message with an OK button whose label the caller supplies. Tapping the button closes the
 * popup and then calls the listener with false. Outside taps and the back key are disabled, so the
 * button is the user's way to close it.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import listener.BoolCallback;
import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import razerdp.basepopup.BasePopupWindow;

public class TipPopup extends BasePopupWindow {
    public TextView tipContentView;
    public TextView okView;

    public BoolCallback listener;

    public TipPopup(Context context, String content, String ok, BoolCallback listener) {
        super(context);
        setContentView(R.layout.popup_window_tip_ext);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        this.listener = listener;

        tipContentView = findViewById(R.id.tipContentTv);
        okView = findViewById(R.id.okTv);

        tipContentView.setText(content);
        // Both texts are set once from the constructor arguments.
        okView.setText(ok);

        setViewClickListener(view -> {
            if (!DeviceUtil.isFastClick()) return;
            dismiss(true);

            if (this.listener != null) {
                this.listener.onResult(false);
            }
        }, findViewById(R.id.okCv));

    }

}
