/*
 * Runs one tick of the timed-reward countdown on WinCashFragment's shared state. It pushes the
 * remaining time to the popup, shows it as mm:ss, decrements countdownSeconds and schedules
 * message 1 for the next second. At zero it swaps the timer for the claim text and asks for
 * message 2, the pulse.
 */
package app.profile;

import android.content.res.Resources;
import android.view.View;

import com.story.bbsqgs.R;

public class CountdownTask implements Runnable {
    public final WinCashFragment fragment;

    @Override
    public void run() {
        try {
            // timer is null until refreshData opens the popup, and again after the popup closes.
            if (fragment.timer != null) {
                fragment.timer.showCountdown(fragment.countdownSeconds);
            }
            if (fragment.countdownSeconds <= 0) {
                fragment.getTimeRewardText.setVisibility(View.VISIBLE);
                fragment.timeRewardIcon.setVisibility(View.GONE);
                fragment.timeRewardText.setVisibility(View.GONE);
                fragment.sendDelayed(2, 500);
            } else {
                fragment.getTimeRewardLayout.clearAnimation();
                fragment.getTimeRewardText.setVisibility(View.GONE);
                fragment.timeRewardIcon.setVisibility(View.VISIBLE);
                fragment.timeRewardText.setVisibility(View.VISIBLE);
                // Minutes wrap at 60, so 125 shows 02:05 and 3725 also shows 02:05.
                int minute = (fragment.countdownSeconds / 60) % 60;
                int second = fragment.countdownSeconds % 60;
                String text = fragment.getResources().getString(R.string.str_next_red_time);
                text += (minute >= 10 ? minute : "0" + minute) + ":" +
                        (second >= 10 ? second : "0" + second);
                fragment.timeRewardText.setText(text);
                --fragment.countdownSeconds;
                // Dropping any queued tick first keeps one pending, so a second start does not
                // double the rate.
                fragment.handler.removeMessages(1);
                fragment.sendDelayed(1, 1000);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public CountdownTask(WinCashFragment winCashFragment) {
        fragment = winCashFragment;
    }
}
