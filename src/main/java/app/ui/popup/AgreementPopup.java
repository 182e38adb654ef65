package app.ui.popup;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import b.b.k.l;

import listener.BoolCallback;
import app.util.DeviceUtil;

import c.d.a.a.n;

import com.story.bbsqgs.R;

import g.a.i;

public class AgreementPopup extends i {
    public AppCompatCheckBox agreeCheckBox;

    /**
     * Shows the page at url under title; confirming needs the agreement box ticked.
     */
    public AgreementPopup(l context, String title, String url, BoolCallback callback) {
        super(context);
        b(false);
        c(false);

        agreeCheckBox = (AppCompatCheckBox) b(R.id.agreeCb);

        // An unticked box shows a reminder toast and stops here; otherwise callback runs before
        // a(true).
        a(view -> {
            if (!DeviceUtil.isFastClick()) return;

            if (!agreeCheckBox.isChecked()) {
                n.a(R.string.str_reed_and_agree_service, 1);
                return;
            }

            if (callback != null) {
                callback.onResult(false);
            }

            this.a(true);
        }, b(R.id.submitTv));

        // Bound with an empty view array; when it fires it reports false without checking the box.
        a(view -> {
            if (!DeviceUtil.isFastClick()) return;

            if (callback != null) {
                callback.onResult(false);
            }

            this.a(true);
        }, new View[0]);

        // Row and label both flip the checkbox, and neither uses the fast-click guard.
        a(view -> {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }, b(R.id.bottomRl));
        a(view -> {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }, b(R.id.agreeTv));

        TextView titleView = (TextView) b(R.id.titleTv);
        titleView.setText(title);
        WebView contentView = (WebView) b(R.id.contentWv);
        WebSettings settings = contentView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode scales the page to fit the WebView width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        contentView.loadUrl(url);

    }

    @Override
    public View g() {
        return a(R.layout.popup_window_tip);
    }
}
