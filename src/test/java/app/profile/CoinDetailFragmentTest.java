/*
 * Tests the coin tab of the cash detail page against a local server that starts before and stops
 * after each test, and provides the polling and tapping helpers the other app.profile tests share.
 * The first request fills ten rows and stores a cursor; loading more follows that cursor, appends
 * the rest and turns load-more off.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CashDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.model.CashHistory;
import app.reward.ContentApi;
import app.util.DeviceUtil;
import server.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailFragmentTest {
    private RemoteServer server;

    @Before
    public void startServer() throws Exception {
        server = RemoteServer.start(8787, "stubs/server/data");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the reply of the remote stand-in has been handled. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds, each running the main looper and then sleeping 25 ms, about 10 s
        // in all, and ends early once done is true; on timeout it returns silently and leaves the
        // caller's assertions to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** A user's tap, long after the last one (Robolectric's clock stands still between taps). */
    public static void click(View view) {
        // Long.MIN_VALUE / 2 puts the last click far in the past yet leaves room to subtract: now
        // minus it is now + 2^62, which stays below Long.MAX_VALUE, while MIN_VALUE itself would
        // overflow.
        DeviceUtil.lastClickTime = Long.MIN_VALUE / 2;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The coin tab of the detail page: the first page from the server, then the page its cursor names. */
    @Test
    public void firstPageThenNextPageByCursor() throws Exception {
        CashDetailActivity activity = Robolectric.buildActivity(CashDetailActivity.class).setup().get();
        click(activity.findViewById(R.id.coinTabTv));
        CoinDetailFragment page = (CoinDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detailFl);
        await(() -> !page.coinRefreshLayout.isRefreshing());
        assertEquals(10, page.coinAdapter.getData().size());
        assertEquals("page/cash/history?after=191", ContentApi.getInstance().taskCursor);
        assertTrue(page.coinAdapter.getLoadMoreModule().isEnableLoadMore());

        page.coinAdapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> page.coinAdapter.getData().size() > 10);
        // Index 11 is the twelfth and last row, the final entry of the second page.
        CashHistory last = page.coinAdapter.getData().get(11);
        assertEquals(12, page.coinAdapter.getData().size());
        assertEquals("+650", last.getMoney());
        assertEquals("", ContentApi.getInstance().taskCursor);
        assertFalse(page.coinAdapter.getLoadMoreModule().isEnableLoadMore());
    }
}
