package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import listener.BoolCallback;
import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import g.a.i;

public class TipPopup extends i {
    public TextView tipContentView;
    public TextView okView;

    public BoolCallback listener;

    /**
     * content is the message and ok the button label; listener may be null.
     */
    public TipPopup(Context context, String content, String ok, BoolCallback listener) {
        super(context);
        b(false);
        c(false);

        this.listener = listener;

        tipContentView = (TextView) b(R.id.tipContentTv);
        okView = (TextView) b(R.id.okTv);

        tipContentView.setText(content);
        okView.setText(ok);

        a(view -> {
            if (!DeviceUtil.isFastClick()) return;
            this.a(true);

            // Only ever reports false, the same value the other popups in this package send.
            if (this.listener != null) {
                this.listener.onResult(false);
            }
        }, b(R.id.okCv));

    }

    @Override
    public View g() {
        return a(R.layout.popup_window_tip_ext);
    }
}
