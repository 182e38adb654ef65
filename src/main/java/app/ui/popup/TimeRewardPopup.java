/*
 * Shows a reward countdown as minutes and seconds, with a description from CashTaskManager and an
 * OK button. The constructor draws the starting seconds once. Later values passed to showCountdown
 * redraw the text, and a value of zero or less closes the popup. Both closing paths dismiss the
 * popup first and then report false to the listener.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import listener.BoolCallback;
import app.reward.CashTaskManager;
import app.util.DeviceUtil;

import com.blankj.utilcode.util.ToastUtils;

import com.story.bbsqgs.R;

import razerdp.basepopup.BasePopupWindow;

public class TimeRewardPopup extends BasePopupWindow {
    public TextView timeView;
    public TextView timeDescView;
    /**
     * Stored so that both the OK handler and the expiry branch of showCountdown can report to it.
     */
    public BoolCallback listener;

    public TimeRewardPopup(Context context, int second, BoolCallback listener) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);

        this.listener = listener;

        timeView = findViewById(R.id.timeTv);
        timeDescView = findViewById(R.id.timeDesTv);
        timeDescView.setText(CashTaskManager.getInstance().getHalfHourText());

        setViewClickListener(view -> {
            if (!DeviceUtil.isFastClick()) return;
            this.dismiss(true);

            if (this.listener != null) {
                this.listener.onResult(false);
            }
        }, findViewById(R.id.okCv));

        showCountdown(second);
    }

    public void showCountdown(int second) {
        try {
            // Reaching zero acts like pressing OK, with an extra toast saying the time is over.
            if (second <= 0) {
                ToastUtils.showShort(R.string.str_reward_time_over);
                this.dismiss(true);

                if (this.listener != null) {
                    this.listener.onResult(false);
                }
            } else {
                // Hours are dropped: 3725 seconds gives minute 62 % 60 = 2 and second 5, shown as
                // 02:05.
                int minute = second / 60 % 60;
                second = second % 60;

                StringBuilder builder = new StringBuilder();
                // Values below 10 get a leading "0", so each side of the colon has two digits.
                builder.append(minute >= 10 ? minute : "0" + minute).append(":")
                        .append(second >= 10 ? second : "0" + second);

                timeView.setText(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_window_time_reward);
    }
}
