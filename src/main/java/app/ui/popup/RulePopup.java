package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import g.a.i;

public class RulePopup extends i {

    public TextView ruleContentView;

    public RulePopup(Context context, String content) {
        super(context);

        b(false);
        c(false);

        ruleContentView = (TextView) b(R.id.ruleContentTv);
        ruleContentView.setText(content);

        // The handler acts only when isFastClick returns true, that is 100 ms or more after the
        // previous guarded tap anywhere in the app.
        a(view -> {
            if (!DeviceUtil.isFastClick()) return;
            a(true);
        }, b(R.id.closeRl));

    }

    @Override
    public View g() {
        return a(R.layout.popup_window_activity_rule);
    }
}
