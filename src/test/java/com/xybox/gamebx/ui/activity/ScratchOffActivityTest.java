package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.story.bbsqgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reward.AdManager;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class ScratchOffActivityTest {

    private final ScratchOffActivity activity = Robolectric.buildActivity(ScratchOffActivity.class,
            ScratchOffActivity.newIntent(RuntimeEnvironment.getApplication(),
                    "{\"title\":\"幸运卡\",\"bgColor\":\"#FF7043\",\"type\":1}")).setup().get();

    /** Drags a finger left and right across the given number of the cover's ten rows. */
    private void scratch(int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        View cover = activity.coverView;
        long t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int r = 0; r < rows; r++) {
            float y = (r + 0.5f) * cover.getHeight() / 10;
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r % 2 == 0 ? cover.getWidth() - 1 : 0, y, 0));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private long coins() {
        return RewardManager.getInstance().getCashAmount();
    }

    @Test
    public void scratchingRevealsTheNumbersAndClaimsTheServersAmount() {
        assertEquals(9, activity.numberLayout.getChildCount());
        long before = RewardRequestHandler.getInstance().goldCoins;
        // The card's prize, drawn when it opened; the claim then clears it.
        long won = RewardRequestHandler.getInstance().lastDrawAmount;
        scratch(10);
        assertEquals(View.GONE, activity.coverView.getVisibility());
        assertEquals(before + won, coins());
        boolean shown = false;
        for (int i = 0; i < activity.numberLayout.getChildCount(); i++) {
            shown |= ((TextView) activity.numberLayout.getChildAt(i)).getText().toString().endsWith("\n" + won);
        }
        assertTrue(String.valueOf(won), shown);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDialogActivity.class.getName(), dialog.getComponent().getClassName());
    }

    @Test
    public void claimedPrizeDoublesByVideo() {
        long won = RewardRequestHandler.getInstance().lastDrawAmount;
        scratch(10);
        long before = coins();
        AdManager.getInstance().loadRewardVideoAd2();
        shadowOf(Looper.getMainLooper()).idle();
        LuckDrawActivityTest.click(Robolectric.buildActivity(CoinDialogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.doubleTv));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        Robolectric.buildActivity(RewardVideoActivity.class, video).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + won, coins());
    }
}
