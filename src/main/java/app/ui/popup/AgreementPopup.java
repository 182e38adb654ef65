/*
 * Shows a popup with a title, a web page loaded from a URL, a consent checkbox and a submit
 * button. Outside taps and the back key are disabled. The submit button closes the popup only when
 * the box is ticked, and tapping the bottom row or the agreement text flips the box. When a
 * callback is given, it is invoked before the popup closes.
 */
package app.ui.popup;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.appcompat.app.AppCompatActivity;

import listener.BoolCallback;
import app.util.DeviceUtil;

import com.lib.common.util.ToastUtil;

import com.story.bbsqgs.R;

import razerdp.basepopup.BasePopupWindow;

public class AgreementPopup extends BasePopupWindow {
    /**
     * Public, so callers can read or preset the consent state; both toggle handlers below flip
     * this same box.
     */
    public AppCompatCheckBox agreeCheckBox;

    public AgreementPopup(AppCompatActivity context, String title, String url, BoolCallback callback) {
        super(context);
        setContentView(R.layout.popup_window_tip);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        agreeCheckBox = findViewById(R.id.agreeCb);

        // An unticked box shows a reminder toast and stops here; otherwise callback runs before
        // dismiss(true).
        setViewClickListener(view -> {
            // isFastClick returns false for a tap within 100 ms of the previous guarded tap
            // anywhere in the app. Its timestamp is shared, so a tap on another guarded view just
            // before this one also drops this tap.
            if (!DeviceUtil.isFastClick()) return;

            if (!agreeCheckBox.isChecked()) {
                ToastUtil.showResource(R.string.str_reed_and_agree_service, 1);
                return;
            }

            if (callback != null) {
                callback.onResult(false);
            }

            dismiss(true);
        }, findViewById(R.id.submitTv));

        setViewClickListener(view -> {
            if (!DeviceUtil.isFastClick()) return;

            if (callback != null) {
                callback.onResult(false);
            }

            dismiss(true);
        }, new View[0]);

        setViewClickListener(view -> {
            // The row and the label text each flip the checkbox, so tapping either one acts like
            // tapping the box itself.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }, findViewById(R.id.bottomRl));
        setViewClickListener(view -> {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }, findViewById(R.id.agreeTv));

        TextView titleView = findViewById(R.id.titleTv);
        titleView.setText(title);
        WebView contentView = findViewById(R.id.contentWv);
        WebSettings settings = contentView.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode makes the page scale to the
        // WebView width when it loads.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The URL is used as given, and the page loads asynchronously after the constructor
        // returns.
        contentView.loadUrl(url);

    }

}
