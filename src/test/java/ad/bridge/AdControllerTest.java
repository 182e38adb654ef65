/*
 * Loads the game page in GameActivity, takes the AdController that the WebView registered under
 * that name, and calls it from a separate thread as page script would. After each call the main
 * looper runs, so work posted back to the UI thread is done before the assertions read the
 * evaluated script, toasts, dialogs and the banner container.
 */
package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.h5game.sdk.ui.GameActivity;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ad.events.AdManager;

/** The ad calls a game page makes through the AdController its GameActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private GameActivity activity;
    private AdController controller;

    @Before
    public void openGame() {
        // Clears the AdManager singleton so each test starts from a newly built ad pool rather
        // than one that an earlier test drained.
        AdManager.instance = null;
        activity = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra(GameActivity.EXTRA_URL, "file:///android_asset/game/index.html")).setup().get();
        // The shadow keeps the object passed to addJavascriptInterface, so the test calls the same
        // instance the page would.
        controller = (AdController) shadowOf(activity.webView).getJavascriptInterface("AdController");
        idle();
    }

    /** Calls from the page arrive on the WebView's bridge thread, not the UI thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        // join waits until the bridge thread has finished posting; only then does idling the main
        // looper run what it posted.
        bridge.join();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoReachesRewardEarnedAndTellsThePage() throws Exception {
        fromPage(controller::startRewardVideo);
        assertEquals("window.onRewardEarned && onRewardEarned()",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void emptyRewardPoolAsksToRetryAndRefills() throws Exception {
        // The pool is emptied before the call, so no ad is ready: the page must not be told of a
        // reward, and the refill is checked afterwards.
        AdManager.getInstance().rewardAds.clear();
        fromPage(controller::startRewardVideo);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertTrue(AdManager.getInstance().rewardAds.size() > 0);
    }

    @Test
    public void interactionAdShowsAfterRenderAndIsDestroyedOnDismiss() throws Exception {
        fromPage(controller::showInteractionAd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Idles so that whatever the dismiss sets off on the main thread runs before the field is
        // checked.
        idle();
        assertNull(controller.interactionAd);
    }

    @Test
    public void bannerShowsInItsContainerAndHides() throws Exception {
        FrameLayout container = activity.findViewById(R.id.fl_game_banner);
        fromPage(controller::showBanner);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        fromPage(controller::hideBanner);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(controller.bannerAd);
    }
}
