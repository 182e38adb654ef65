/*
 * Opens GameActivity on a local asset URL after MainActivity has been built, then advances the
 * main looper to drive the game's progress timer. Each tick reports play time to the reward
 * handler, and full progress brings up the reward view. tapInDialog presses a button in the newest
 * dialog, which is how the back, exit and reload confirmations are answered.
 */
package com.h5game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ad.events.AdManager;
import app.reward.server.RewardRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;

    @Before
    public void openGame() {
        // Clearing the ad manager singleton means the MainActivity built next registers its
        // listener on a new manager instead of one left over from an earlier test.
        AdManager.instance = null;
        // The app's main page registers the ad listener that reports play time and grants coins.
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra(GameActivity.EXTRA_URL, "file:///android_asset/game/index.html?id=1001")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the given button in the most recent dialog and returns that dialog so the caller can
     * check whether it closed.
     */
    private static Dialog tapInDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void pageLoadsTheGameUrl() {
        assertEquals("file:///android_asset/game/index.html?id=1001", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void fullProgressOffersTheRewardAndTakingItRestarts() {
        // One full interval of looper time fills the progress, which hides the percentage and
        // shows the reward view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.gameTimeInterval));
        assertEquals(View.VISIBLE, activity.rewardView.getVisibility());
        assertEquals(View.GONE, activity.progressText.getVisibility());
        activity.rewardView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast's view is searched for the standard message id to read its text.
        assertTrue(toast.getText().toString().matches("奖励\\d+金币"));
        assertEquals(View.GONE, activity.rewardView.getVisibility());
        assertEquals("0%", activity.progressText.getText().toString());
        // Half an interval after restarting shows 50%, so progress grows in step with elapsed time
        // over gameTimeInterval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.gameTimeInterval / 2));
        assertEquals("50%", activity.progressText.getText().toString());
    }

    @Test
    public void playTimeIsReportedEachInterval() {
        long before = RewardRequestHandler.getInstance().getTodayGameTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * activity.gameTimeInterval));
        // Each interval adds 60 to today's game time, so two intervals add 120.
        assertEquals(before + 120, RewardRequestHandler.getInstance().getTodayGameTime());
    }

    @Test
    public void backAndExitAskFirstAndOnlyConfirmLeaves() {
        activity.onBackPressed();
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(tapInDialog(R.id.btn_cancel).isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_game_exit).performClick();
        tapInDialog(R.id.btn_ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadAsksFirstThenReloadsTheGame() {
        activity.findViewById(R.id.tv_game_reload).performClick();
        tapInDialog(R.id.btn_cancel);
        // Cancel must not reload; only the second attempt, confirmed with OK, reloads the web view
        // exactly once.
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        activity.findViewById(R.id.tv_game_reload).performClick();
        tapInDialog(R.id.btn_ok);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }
}
