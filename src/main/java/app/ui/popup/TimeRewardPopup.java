package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import listener.BoolCallback;
import app.reward.CashTaskManager;
import app.util.DeviceUtil;

import c.d.a.a.n;

import com.story.bbsqgs.R;

import g.a.i;

public class TimeRewardPopup extends i {
    public TextView timeView;
    public TextView timeDescView;
    public BoolCallback listener;

    /**
     * second is the remaining time shown at open; zero or less reports the time as over straight
     * away.
     */
    public TimeRewardPopup(Context context, int second, BoolCallback listener) {
        super(context);
        b(false);
        c(false);

        this.listener = listener;

        timeView = (TextView) b(R.id.timeTv);
        timeDescView = (TextView) b(R.id.timeDesTv);
        timeDescView.setText(CashTaskManager.getInstance().getHalfHourText());

        a(view -> {
            if (!DeviceUtil.isFastClick()) return;
            this.a(true);

            // The listener is optional and only ever receives false.
            if (this.listener != null) {
                this.listener.onResult(false);
            }
        }, b(R.id.okCv));

        showCountdown(second);
    }

    /**
     * Formats remaining seconds as mm:ss with hours dropped, e.g. 3725 gives 62 minutes and 5
     * seconds, shown as 02:05.
     */
    public void showCountdown(int second) {
        try {
            // Non-positive time shows the time-over toast and reports false instead of a clock.
            if (second <= 0) {
                n.a(R.string.str_reward_time_over, 0);
                this.a(true);

                if (this.listener != null) {
                    this.listener.onResult(false);
                }
            } else {
                int minute = second / 60 % 60;
                second = second % 60;

                StringBuilder builder = new StringBuilder();
                builder.append(minute >= 10 ? minute : "0" + minute).append(":")
                        .append(second >= 10 ? second : "0" + second);

                timeView.setText(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View g() {
        return a(R.layout.popup_window_time_reward);
    }
}
