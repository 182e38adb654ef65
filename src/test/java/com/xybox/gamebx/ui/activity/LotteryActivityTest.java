/*
 * Checks the lottery page and its record list against a local RemoteServer serving stub data on
 * port 8787, started before each test and stopped after it. Both tests wait for the asynchronous
 * load to fill the adapter before asserting. The record test follows the nextPage value the server
 * returned, which GroupListService keeps between requests.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.story.bbsqgs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.profile.CoinDetailFragmentTest;
import app.reward.GroupListService;
import server.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
    private RemoteServer server;

    @Before
    public void start() throws Exception {
        server = RemoteServer.start(8787, "stubs/server/data");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The lottery page shows the last draw and the user's latest numbers, then opens the records. */
    @Test
    public void lotteryPageLoadsAndOpensRecords() throws Exception {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // The data arrives asynchronously, so the assertions wait until the adapter holds rows.
        CoinDetailFragmentTest.await(() -> !activity.adapter.getData().isEmpty());
        assertEquals("03 08 15 21 30 | 07", activity.lastNumberView.getText().toString());
        assertEquals(4, activity.adapter.getData().size());
        assertEquals("第20261215期", activity.adapter.getData().get(0).getTitle());

        CoinDetailFragmentTest.click(activity.findViewById(R.id.recordTv));
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryRecordActivity.class.getName(), records.getComponent().getClassName());
    }

    /** The record list pages by the nextPage the server returns. */
    @Test
    public void recordsRefreshThenLoadTheNextPage() throws Exception {
        LotteryRecordActivity activity = Robolectric.buildActivity(LotteryRecordActivity.class).setup().get();
        // The first page is in once the swipe-refresh spinner stops.
        CoinDetailFragmentTest.await(() -> !activity.recordSrl.isRefreshing());
        assertEquals(20, activity.adapter.getData().size());
        // The first page holds 20 rows, and its nextPage is kept in the GroupListService singleton
        // for the following request.
        assertEquals("page/lottery/records?after=391", GroupListService.getInstance().nextPage);

        // Starts a load-more by hand, as scrolling to the end of the list would.
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        CoinDetailFragmentTest.await(() -> activity.adapter.getData().size() > 20);
        // The second page adds 4 rows, 20 + 4 = 24, and leaves nextPage empty, which marks the
        // last page.
        assertEquals(24, activity.adapter.getData().size());
        assertEquals("", GroupListService.getInstance().nextPage);
    }
}
