/*
 * Shows a fixed rule text in a popup that the user closes through its close row, since outside
 * taps and the back key are disabled.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import razerdp.basepopup.BasePopupWindow;

public class RulePopup extends BasePopupWindow {

    public TextView ruleContentView;

    public RulePopup(Context context, String content) {
        super(context);
        setContentView(R.layout.popup_window_activity_rule);

        setOutSideDismiss(false);
        setBackPressEnable(false);

        ruleContentView = findViewById(R.id.ruleContentTv);
        ruleContentView.setText(content);

        setViewClickListener(view -> {
            // A tap within 100 ms of the last guarded tap anywhere in the app is dropped.
            if (!DeviceUtil.isFastClick()) return;
            dismiss(true);
        }, findViewById(R.id.closeRl));

    }

}
