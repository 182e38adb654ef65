/*
 * Checks the reward-video page, both when the quiz's coin dialog opens it and when a task opens
 * it. A right answer opens the coin dialog, its double button starts RewardVideoActivity, and
 * building that page plays the next video from AdManager's pool. The tests then compare coin
 * totals, the page's result and the dialog it starts. The skipped-video test puts a hand-made ad
 * in the pool so its listener callbacks come in a fixed order.
 */
package com.xybox.gamebx.ui.activity;

import static com.xybox.gamebx.ui.activity.AnswerActivityTest.amount;
import static com.xybox.gamebx.ui.activity.AnswerActivityTest.answer;
import static com.xybox.gamebx.ui.activity.AnswerActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reward.AdManager;
import app.reward.PageSkipManager;
import app.reward.server.RewardRequestHandler;
import app.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    private AnswerActivity quiz;

    /** The app's store outlives a test (SPUtils keeps it): each test starts from an empty one. */
    @Before
    public void open() {
        SPUtils.getInstance().clear();
        quiz = Robolectric.buildActivity(AnswerActivity.class).setup().get();
    }

    /** Answers right, taps the dialog's double button and returns the video page it opened. */
    private Intent doubleVideo() {
        // Stores the dialog's amount in prize as a side effect, so this must run before prize is
        // read.
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, answer(quiz, true)).setup().get();
        prize = amount(dialog.msgTv.getText());
        click(dialog.findViewById(R.id.doubleTv));
        // The Intent the double button started is read from the quiz's queue.
        return shadowOf(quiz).getNextStartedActivity();
    }

    private long prize;

    private static void loadVideo() {
        AdManager.getInstance().loadRewardVideoAd2();
        // Runs the main looper so the load's posted work puts the video in the pool.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchedVideoGrantsTheDoubleReward() {
        loadVideo();
        Intent intent = doubleVideo();
        assertEquals(1400, intent.getIntExtra(Constants.EXTRA_FROM, 0));
        // Read after the answer has already added its first grant, so only the doubled amount is
        // checked below.
        long before = PageSkipManager.getInstance().getCashAmount();
        // Setting up the page plays the video and grants the prize at once: with an amount of 25,
        // the total rises by 25.
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        assertEquals(before + prize, PageSkipManager.getInstance().getCashAmount());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        // The result carries the same EXTRA_FROM value, 1400, as the Intent that opened the page.
        assertEquals(1400, shadowOf(video).getResultIntent().getIntExtra(Constants.EXTRA_FROM, 0));
        CoinDialogActivity granted = Robolectric.buildActivity(CoinDialogActivity.class,
                shadowOf(video).getNextStartedActivity()).setup().get();
        // The follow-up dialog names the granted amount before 金币已发放！.
        assertEquals(prize + "金币已发放！", granted.msgTv.getText().toString());
    }

    @Test
    public void skippedVideoGrantsNothing() {
        // Empties the pool so the stub below is the only video the page can take.
        AdManager.getInstance().rewardVideoAds.clear();
        AdManager.getInstance().rewardVideoAds.add(new TTRewardVideoAd() {
            private RewardAdInteractionListener listener;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                listener = l;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                // Fires show, skip and close in that order, the sequence of a video closed early.
                listener.onAdShow();
                listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
        Intent intent = doubleVideo();
        long before = RewardRequestHandler.getInstance().goldCoins;
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        // No coins are added, and the page finishes with RESULT_CANCELED.
        assertEquals(before, RewardRequestHandler.getInstance().goldCoins);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
    }

    @Test
    public void taskVideoCountsEveryPlay() {
        // Two loads, matching the play_count of 2 set below.
        loadVideo();
        loadVideo();
        Bundle bundle = new Bundle();
        // The page gets EXTRA_FROM 1900 and a play_count of 2 in its extras.
        bundle.putInt(Constants.EXTRA_FROM, 1900);
        bundle.putInt("play_count", 2);
        int before = RewardRequestHandler.getInstance().getTodayVideoCount();
        Robolectric.buildActivity(RewardVideoActivity.class,
                new Intent(quiz, RewardVideoActivity.class).putExtras(bundle)).setup();
        // Idling lets both plays finish; today's video count rises by one per play, 2 in all.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, RewardRequestHandler.getInstance().getTodayVideoCount());
    }
}
