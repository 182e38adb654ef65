/*
 * Checks that a toast requested by page script from a non-UI thread appears once the main looper
 * runs, with the requested text and, when the flag is true, the long duration.
 */
package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.h5game.sdk.ui.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastBridgeTest {

    @Test
    public void pageScriptToastShowsOnTheGamePage() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra(GameActivity.EXTRA_URL, "file:///android_asset/game/index.html")).setup().get();
        final ToastBridge bridge = (ToastBridge) shadowOf(activity.webView).getJavascriptInterface("ToastBridge");
        // The page calls from the WebView's bridge thread.
        Thread page = new Thread(() -> bridge.showToast("领取成功", true));
        page.start();
        page.join();
        // Runs what the bridge thread posted to the UI thread, so the toast exists before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
