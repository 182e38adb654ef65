package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.beautify.template.PubgBeautifier;
import app.screen.capture.FloatViewHolder;
import app.screen.capture.ScreenCapture;
import app.util.device.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseBeautifierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
    private PubgBeautifier beautifier;

    @Before
    public void setUp() {
        // No screen capture on the host: the engine's frames are this game screen.
        ScreenCapture.instance = new ScreenCapture() {
            @Override
            public Bitmap capture() {
                return frame;
            }
        };
        frame.eraseColor(Color.GRAY);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "com.tencent.tmgp.pubgmhd", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        beautifier = new PubgBeautifier(app, "beautify/pubgmhd/skin1", 1.0, 0);
    }

    @After
    public void tearDown() {
        ScreenCapture.instance = null;
    }

    private boolean overlayShown() {
        PopupController controller = FloatViewHolder.getInstance().controller;
        ShadowWindowManagerImpl windows = Shadow.extract(controller.windowManager);
        return controller.showing && windows.getViews().contains(controller.popupLayout);
    }

    @Test
    public void overlayDrawsElementsOnlyOverMatchingFrameOfTheGame() {
        beautifier.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlayShown());

        new Canvas(frame).drawBitmap(ImageLoader.loadAssetBitmap(app, "beautify/pubgmhd/templ/refer_topleft.png"), 300, 5, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(overlayShown());
        View fixed = beautifier.container.getChildAt(0);
        View found = beautifier.container.getChildAt(1);
        assertEquals(View.VISIBLE, fixed.getVisibility());
        assertEquals(100f, fixed.getX(), 0);
        assertEquals(100f, fixed.getY(), 0);
        // Centred under the template found at (300,5), 120x40; the element is 80 wide.
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(320f, found.getX(), 0);
        assertEquals(45f, found.getY(), 0);

        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "com.android.launcher", System.currentTimeMillis() - 500, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(overlayShown());
    }
}
