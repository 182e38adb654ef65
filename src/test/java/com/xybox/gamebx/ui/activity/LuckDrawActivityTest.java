/*
 * Exercises the lucky-draw screen: each draw adds the prize shown in prizeView to the coin total,
 * lowers the draws left and opens a CoinDialogActivity. Each test starts from a SPUtils store
 * cleared with commit, so the day's draws are full again. The double-by-video test fills
 * AdManager's video pool before drawing and plays the video through RewardVideoActivity. The last
 * test uses up the draws by calling startLuckDraw directly and then taps start once more.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reward.AdManager;
import app.reward.LuckDialogService;
import app.reward.server.RewardRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawActivityTest {

    private LuckDrawActivity activity;

    @Before
    public void open() {
        // The store outlives a test (SPUtils keeps its instance): start each from a new day's draws.
        SPUtils.getInstance().clear(true);
        activity = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    static void click(View view) {
        // Unlike the quiz helper, this waits only before the click, so a click that follows this
        // one needs its own wait.
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Taps start and returns the dialog the draw opened. */
    private Intent draw() {
        click(activity.findViewById(R.id.luckStartTv));
        return shadowOf(activity).getNextStartedActivity();
    }

    private long prize() {
        // Reads the first digits directly before 金币 in the prize text; with no match, group(1)
        // throws IllegalStateException and the test fails.
        Matcher m = Pattern.compile("(\\d+)金币").matcher(activity.prizeView.getText());
        m.find();
        return Long.parseLong(m.group(1));
    }

    private long coins() {
        // The coin total as LuckDialogService reports it, compared below against
        // RewardRequestHandler's goldCoins taken before the draw.
        return LuckDialogService.getInstance().getCashAmount();
    }

    @Test
    public void drawRaisesCoinsByThePrizeAndLowersDrawsLeft() {
        int left = activity.drawInfo.getNumber();
        long before = RewardRequestHandler.getInstance().goldCoins;
        Intent dialog = draw();
        assertEquals(before + prize(), coins());
        // The count text is formatted with one draw fewer, so 5 left before the draw gives 4 after
        // it.
        assertEquals(activity.getString(R.string.str_luck_count, left - 1), activity.countView.getText().toString());
        assertEquals(CoinDialogActivity.class.getName(), dialog.getComponent().getClassName());
    }

    /** The pool is filled once, as MainActivity's preload does: each video taken is replaced. */
    @Test
    public void twoPrizesInARowDoubleByVideo() {
        AdManager.getInstance().loadRewardVideoAd2();
        for (int i = 0; i < 2; i++) {
            // Drops the previous round's Intents so draw() returns this round's dialog and the
            // video read below is the one the double button started.
            shadowOf(activity).clearNextStartedActivities();
            Intent dialog = draw();
            long before = coins();
            // Runs posted main-looper work before the double button is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            click(Robolectric.buildActivity(CoinDialogActivity.class, dialog).setup().get().findViewById(R.id.doubleTv));
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
            // Setting up the video page plays the ad, and idling the looper lets the grant land
            // before the coins are compared.
            Robolectric.buildActivity(RewardVideoActivity.class, video).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // prizeView still shows this round's prize, so doubling means the same prize is added
            // once more on top.
            assertEquals(before + prize(), coins());
        }
    }

    @Test
    public void noDrawsLeftShowsTheOverDialog() {
        while (activity.drawInfo.getNumber() > 0) {
            // Each direct draw lowers the number by one until none are left; the dialogs these
            // draws start are cleared next, so draw() returns only the over dialog.
            LuckDrawActivity.startLuckDraw(activity, activity.drawInfo);
        }
        shadowOf(activity).clearNextStartedActivities();
        Intent over = draw();
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, over).setup().get();
        assertEquals(activity.getString(R.string.str_luck_over_1), dialog.msgTv.getText().toString());
    }
}
