/*
 * Checks the exchange-by-video screen against a local RemoteServer on port 8787. Setup starts the
 * server, opens MfzActivity and waits until the goods list has rows. Tapping the first item's
 * exchange button either opens a RewardVideoActivity or, once playCount has reached maxPlayCount,
 * shows a toast and starts nothing.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.story.bbsqgs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.profile.CoinDetailFragmentTest;
import server.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class MfzActivityTest {
    private RemoteServer server;
    private MfzActivity activity;

    @Before
    public void start() throws Exception {
        server = RemoteServer.start(8787, "stubs/server/data");
        activity = Robolectric.buildActivity(MfzActivity.class).setup().get();
        CoinDetailFragmentTest.await(() -> !activity.adapter.getData().isEmpty());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void tapFirstExchange() {
        // Goes through the first row's view holder to its exchange button; the row must already be
        // laid out, or the holder is null.
        CoinDetailFragmentTest.click(activity.goodsRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exchangeTv));
    }

    /** A watched video counts toward the goods. */
    @Test
    public void watchedVideoCountsTowardTheGoods() throws Exception {
        assertEquals(10, activity.maxPlayCount);
        tapFirstExchange();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        // Returns RESULT_OK to the screen with data that carries the same extras the video Intent
        // was started with, as a finished video would.
        shadowOf(activity).receiveResult(video, Activity.RESULT_OK, new Intent().putExtras(video));
        CoinDetailFragmentTest.await(() -> activity.playCount == 1);
        // One watched video raises playCount and the first item's count, and the toast says how
        // many videos are left.
        assertEquals("再看2个视频即可兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.adapter.getData().get(0).getLookVideoCount());
    }

    /** The daily video limit stops the exchange before any video. */
    @Test
    public void dailyLimitStopsTheExchange() {
        // Setting the count straight to maxPlayCount makes the very first tap hit the limit.
        activity.playCount = activity.maxPlayCount;
        tapFirstExchange();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("今天看的太多了！明天再来吧！", ShadowToast.getTextOfLatestToast());
    }
}
