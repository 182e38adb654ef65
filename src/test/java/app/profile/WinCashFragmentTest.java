/*
 * Drives the cash tab of the main activity under Robolectric against the reward request handler,
 * checking which screen each tap starts, how the handler's coin and cash balances move, and what
 * the tab shows afterwards. Every test follows the same order. @Before resets the shared static
 * state, start() builds MainActivity, selects tab 3 and drains the main looper, and @After runs
 * the lifecycle down. Taps go through tap(), which waits and then drains the looper so that work
 * posted by a click has run before the assertions. Screens the code starts are read back one at a
 * time with nextStarted().
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.AnswerActivity;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.LuckDrawActivity;
import com.xybox.gamebx.ui.activity.MainActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.model.TaskItem;
import app.reward.CashBase;
import app.reward.server.RewardRequestHandler;
import app.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class WinCashFragmentTest {

    /**
     * Set only in start(), and closeApp dereferences it, so every test must call start() before it
     * ends.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private WinCashFragment tab;
    private RewardRequestHandler server;

    @Before
    public void freshServer() {
        // a fresh local server and header data: a post left pending by an earlier test never runs
        SPUtils.getInstance().clear();
        // Dropping the singleton makes getInstance below build a new handler, so balances such as
        // goldCoins start from the handler's initial values in each test.
        RewardRequestHandler.instance = null;
        // New LiveData objects drop the observers and last values that an earlier activity left on
        // these static holders.
        CashBase.cashAmountData = new MutableLiveData<>();
        CashBase.cashRateData = new MutableLiveData<>();
        CashBase.cashNoticeData = new MutableLiveData<>();
        // Kept so tests can read and preset goldCoins, cashBalance and the reward amounts directly
        // and compare them with what the tab displays.
        server = RewardRequestHandler.getInstance();
    }

    private void start() {
        // setup() carries the activity through create, start, resume and visible, so the fragments
        // array is filled before onSelected is called.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The cast on the next line depends on index 3 holding the WinCashFragment in
        // MainActivity's fragments array.
        main.onSelected(3);
        tab = (WinCashFragment) main.fragments[3];
        idle();
    }

    @After
    public void closeApp() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs every task that is due at the current looper clock; tasks delayed past it stay
        // queued until idleFor advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: the click guard lets only taps 100 ms apart through. */
    private static void tap(View v) throws InterruptedException {
        // Sleeps 120 ms so the gap between taps clears the 100 ms guard with some margin.
        Thread.sleep(120);
        v.performClick();
        idle();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest activity start not yet read, or null when there is none,
        // so each call consumes exactly one start.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Taps the first task row (item type 2) of the given type. If no such row exists, rows.get
     * throws IndexOutOfBoundsException once i runs past the end.
     */
    private void tapTask(int type) throws InterruptedException {
        List<TaskItem> rows = tab.adapter.getData();
        int i = 0;
        while (rows.get(i).getItemType() != 2 || rows.get(i).getType() != type) {
            i++;
        }
        // Adapter positions count header views before the data, so data index 0 under one header
        // becomes position 1.
        int pos = i + tab.adapter.getHeaderLayoutCount();
        // A row must be laid out before findViewHolderForAdapterPosition can return it, which is
        // why the code scrolls and idles before the lookup.
        tab.recyclerView.scrollToPosition(pos);
        idle();
        tap(tab.recyclerView.findViewHolderForAdapterPosition(pos).itemView);
    }

    @Test
    public void pullToRefreshReloadsTasksAndConfig() throws Exception {
        start();
        // Emptying the list and setting the countdown to -1 means the assertions can pass only if
        // the refresh reloads both.
        tab.adapter.setList(null);
        tab.countdownSeconds = -1;
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener field and calls onRefresh the way a pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(tab.swipeRefresh)).onRefresh();
        idle();
        assertTrue(tab.adapter.getData().stream().anyMatch(t -> t.getItemType() == 2));
        assertEquals(0, tab.countdownSeconds);
        assertFalse(tab.swipeRefresh.isRefreshing());
    }

    @Test
    public void bubbleClaimOpensRewardDialogThenHidesTheBubble() throws Exception {
        start();
        long coins = server.goldCoins;
        tap(tab.oneCoinLayout);
        Intent dialog = nextStarted();
        assertEquals(CoinDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(coins + server.firstRewardAmount, server.goldCoins);
        // Advances the looper clock by one second so the delayed header update has run before
        // coinNumber is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.valueOf(server.goldCoins), tab.coinNumber.getText().toString());
        // the dialog's video button plays the reward video for this claim
        CoinDialogActivity shown = Robolectric.buildActivity(CoinDialogActivity.class, dialog).setup().get();
        tap(shown.doubleTv);
        Intent video = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1101, video.getIntExtra(Constants.EXTRA_FROM, 0));
        assertFalse(video.getStringExtra(Constants.BUNDLE_KEY_TOKEN).isEmpty());
        // claimed: the refreshed tab hides the bubble
        assertEquals(View.INVISIBLE, tab.oneCoinLayout.getVisibility());
    }

    @Test
    public void profileShowsTodaysCoinsAfterTwoClaims() throws Exception {
        start();
        tap(tab.oneCoinLayout);
        tap(tab.twoCoinLayout);
        // Switching to tab 4 makes SelfFragment show the day's total. For example, first and
        // second rewards of 10 and 20 give a label ending in 30.
        main.onSelected(4);
        idle();
        long today = server.firstRewardAmount + server.secondRewardAmount;
        assertEquals("今日金币：" + today, ((SelfFragment) main.fragments[4]).todayCoinCountView.getText().toString());
    }

    @Test
    public void timedRewardClaimsAtZeroAndShowsLiveTimeBefore() throws Exception {
        start();
        assertEquals(View.VISIBLE, tab.getTimeRewardText.getVisibility());
        long coins = server.goldCoins;
        // While the reward is ready, the first tap claims it, opens the coin dialog and restarts
        // the countdown at about 30 minutes.
        tap(tab.getTimeRewardLayout);
        assertEquals(CoinDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.goldCoins > coins);
        assertTrue(tab.countdownSeconds > 29 * 60);

        // A tap during the countdown starts no screen and only shows the timer popup.
        tap(tab.getTimeRewardLayout);
        assertNull(nextStarted());
        assertTrue(tab.timer.isShowing());
        String shown = tab.timer.timeView.getText().toString();
        // The pattern accepts 29 or 30 minutes, because a few seconds may already have passed, as
        // in 29:58.
        assertTrue(shown, shown.matches("(29|30):\\d\\d"));
        // Two seconds of looper time must change the text, which shows that the popup keeps
        // counting down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, tab.timer.timeView.getText().toString());
    }

    @Test
    public void finishedTaskClaimsAndOpenTaskOpensItsScreen() throws Exception {
        // The seven reports are made before start(), so the tab's first load already shows the
        // video task (type 4) as finished and claimable.
        for (int i = 0; i < 7; i++) {
            server.reportVideoWatched();
        }
        start();
        long coins = server.goldCoins;
        tapTask(4);
        assertEquals(CoinDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(coins + server.videoRewardAmount, server.goldCoins);

        tapTask(1);
        assertEquals(AnswerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the game task asks the host for the game tab
        tapTask(0);
        assertTrue(main.fragments[1].isVisible());
    }

    @Test
    public void luckDrawCardOpensLuckDraw() throws Exception {
        start();
        tap(tab.getView().findViewById(R.id.luckDrawSl));
        assertEquals(LuckDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void guidedDailyVideoEndsInDoneDialogAndTabSwitch() throws Exception {
        // The static flag is set before start() so that it is in effect while the tab loads.
        WinCashFragment.scrollToEnd = true;
        start();
        // Two seconds of looper time let the guide appear before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tab.guide != null);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide is the newest child added to the decor view, so tapping the last child taps
        // the guide.
        tap(decor.getChildAt(decor.getChildCount() - 1));
        assertNull(tab.guide);
        Intent video = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7, video.getIntExtra("play_count", 0));

        // Feeds RESULT_OK back for the video intent as if the video had finished, and that result
        // leads to the task-done dialog.
        shadowOf(main).receiveResult(video, Activity.RESULT_OK, null);
        idle();
        Intent done = nextStarted();
        CoinDialogActivity shown = Robolectric.buildActivity(CoinDialogActivity.class, done).setup().get();
        assertEquals("恭喜您！完成任务！", shown.msgTv.getText().toString());
        tap(shown.btnTv);
        assertTrue(main.fragments[0].isVisible());
        assertFalse(WinCashFragment.rewardPending);
    }

    /**
     * Taps the exchange entry, takes the newest popup from the application shadow, presses its
     * exchange button, and returns the popup so callers can read its count.
     */
    private PopupWindow openExchange() throws InterruptedException {
        tap(tab.getView().findViewById(R.id.coinExchangeLl));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.exchangeCv));
        return popup;
    }

    @Test
    public void exchangeAfterAClaimTurnsWholeTenThousandsIntoCash() throws Exception {
        start();
        tap(tab.oneCoinLayout);
        long coins = server.goldCoins;
        PopupWindow popup = openExchange();
        // Only whole ten-thousands are exchanged. For example, 23456 coins leave 3456 coins and
        // add 2 to the cash balance.
        assertEquals(coins % 10000, server.goldCoins);
        assertEquals(String.valueOf(coins % 10000), ((TextView) popup.getContentView().findViewById(R.id.coinCountTv)).getText().toString());
        // compareTo is used because BigDecimal.equals also compares scale, so 2 and 2.00 would not
        // be equal.
        assertEquals(0, server.cashBalance.compareTo(new BigDecimal(coins / 10000)));
    }

    @Test
    public void exchangeWithTooFewCoinsSendsNothing() throws Exception {
        // Set before start() so the tab loads this balance, which is one coin short of a whole
        // exchange unit.
        server.goldCoins = 9999;
        start();
        openExchange();
        // no request: neither the wait dialog nor a change on the server
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(9999, server.goldCoins);
    }
}
