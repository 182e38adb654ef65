/*
 * Tests the skin list of BeautifyFragment: unlocking a skin by reward video, the close paths of
 * the enable prompt, an overlay window flag, and the full path from screen-capture consent through
 * mirrored frames to where the overlay is placed. The tests share singletons (ScreenCapture,
 * RewardManager, SPUtils preferences, the compat delegate), so tearDown resets them after each
 * test. Helpers open the tab and wait for its list, load ads the way the host does, fake the
 * system's projection grant, and draw frames into the capture's ImageReader.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.popup.PopupController;
import app.reward.AdManager;
import app.reward.RewardManager;
import app.screen.capture.FloatViewHolder;
import app.screen.capture.ScreenCapture;
import app.util.device.ImageLoader;
import server.RemoteServer;

/**
 * Native graphics mode lets the ImageReader surface and canvases produce real pixels for the
 * capture to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class BeautifyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    private BeautifyFragment fragment;

    @After
    public void tearDown() {
        // Drops the capture singleton so the next test gets a new one with a fresh ImageReader.
        ScreenCapture.instance = null;
        // Removes the delegate that the capture test installs, so later tests see the host's
        // default of every change turned on.
        Compatibility.clearBehaviorChangeDelegate();
        SPUtils.getInstance().clear();
        RewardManager.getInstance().busy = false;
    }

    private void idle(long ms) {
        // idleFor moves the paused looper's clock forward by the given time and runs everything
        // that falls due, so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the beautify tab and waits for the skin list from the local server. */
    private void openTab() throws InterruptedException {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new BeautifyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list comes from a server reply on another thread, so this polls up to 200 times,
        // each time sleeping 20 ms of real time and advancing 10 ms of looper time, about 4 s at
        // most, and stops as soon as the adapter has data.
        for (int i = 0; i < 200 && fragment.skinAdapter.getData().isEmpty(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        idle(200);
    }

    /** The ads the host loads at start. */
    private void loadVideos() {
        for (int i = 0; i < 2; i++) {
            AdManager.getInstance().loadRewardVideoAd2();
            AdManager.getInstance().loadFullScreenAds();
            idle(100);
        }
    }

    private RecyclerView.ViewHolder row(int index) {
        // Adapter positions count header rows first; for example, with one header, data index 0
        // maps to position 1.
        return fragment.beautifyRecycler.findViewHolderForAdapterPosition(index + fragment.skinAdapter.getHeaderLayoutCount());
    }

    @Test
    public void lockedSkinIsUnlockedByVideo() throws InterruptedException {
        openTab();
        // The unlock takes five videos.
        loadVideos();
        assertFalse(fragment.skinAdapter.getItem(0).isUnlock());
        row(0).itemView.performClick();
        ShadowActivity host = shadowOf(activity);
        Intent dialogIntent = host.getNextStartedActivity();
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, dialogIntent).setup().get();
        assertEquals(View.GONE, dialog.doubleTv.getVisibility());
        // Sleeps in real time past the 300 ms click guard so that the tap on the dialog's button
        // is not dropped.
        Thread.sleep(310);
        dialog.btnTv.performClick();

        Intent videoIntent = host.getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, videoIntent).setup().get();
        // Advances a full minute of looper time so that the video activity runs to its end and
        // sets its result.
        idle(60000);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        // Results are not delivered automatically here; receiveResult passes the video's code and
        // data to the host's onActivityResult, and the unlock depends on that.
        host.receiveResult(videoIntent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        assertTrue(SPUtils.getInstance().getBoolean("unlock_1"));
        assertTrue(fragment.skinAdapter.getItem(0).isUnlock());
    }

    @Test
    public void closedEnablePromptLeadsNowhere() throws InterruptedException {
        SPUtils.getInstance().put("unlock_1", true);
        openTab();
        loadVideos();
        ShadowActivity host = shadowOf(activity);
        // Not busy: the prompt sends the user to a daily task.
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        Robolectric.buildActivity(CoinDialogActivity.class, host.getNextStartedActivity()).setup().get()
                .findViewById(R.id.closeTv).performClick();
        assertFalse(WinCashFragment.scrollToEnd);
        // Busy, the video's app not installed: the prompt offers the 20-play video.
        RewardManager.getInstance().busy = true;
        Thread.sleep(310);
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        Robolectric.buildActivity(CoinDialogActivity.class, host.getNextStartedActivity()).setup().get()
                .findViewById(R.id.closeTv).performClick();
        assertNull(host.getNextStartedActivity());
    }

    @Test
    public void overlayWindowLosesAFlagWhoseFieldIsTurnedOff() {
        PopupController controller = new PopupController(app);
        // The field is set before show so the first layout params carry the flag; update is then
        // expected to rebuild the flags from the field and clear it.
        controller.layoutInScreen = true;
        controller.show(new View(app), 0, 0);
        controller.layoutInScreen = false;
        controller.update(0, 0, -1, -1, false);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) controller.popupLayout.getLayoutParams();
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    /** The consent the system hands back: its binder stands for the granted projection. */
    private static Intent consent() {
        // A one-element array lets the proxy's handler return a binder that is created only after
        // the proxy, which breaks the circular reference between the two.
        IBinder[] binder = new IBinder[1];
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder": return binder[0];
                        case "applyVirtualDisplayFlags": return args[0];
                        case "hashCode": return 0;
                        case "toString": return "consent";
                        default: return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // Because queryLocalInterface returns the proxy, IMediaProjection.Stub.asInterface in the
        // same process yields the proxy directly instead of wrapping the binder in a remote stub.
        binder[0] = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        Bundle extras = new Bundle();
        // This extra key is the one from which MediaProjectionManager reads the binder of the
        // granted projection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder[0]);
        return new Intent().putExtras(extras);
    }

    /** What the display mirrors into the capture's reader: the game screen, with or without the template. */
    private void mirror(boolean withTemplate) throws InterruptedException {
        ImageReader reader = ScreenCapture.getInstance().imageReader;
        boolean[] arrived = {false};
        reader.setOnImageAvailableListener(r -> arrived[0] = true, new Handler(Looper.getMainLooper()));
        Surface surface = reader.getSurface();
        // A hardware canvas on the reader's surface draws one frame, a grey background with the
        // template image optionally at (300,5), which the capture then reads back.
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(Color.GRAY);
        if (withTemplate) {
            canvas.drawBitmap(ImageLoader.loadAssetBitmap(app, "beautify/pubgmhd/templ/refer_topleft.png"), 300, 5, null);
        }
        surface.unlockCanvasAndPost(canvas);
        // The frame reaches the reader from the render thread, in real time.
        CoinDetailFragmentTest.await(() -> arrived[0]);
        idle(500);
    }

    private boolean overlayShown(PopupController controller) {
        ShadowWindowManagerImpl windows = Shadow.extract(controller.windowManager);
        // Counts as shown only when the controller's flag is set and its layout is among the views
        // held by the shadow window manager.
        return controller.showing && windows.getViews().contains(controller.popupLayout);
    }

    @Test
    public void capturedGameScreenShowsRemoteSkinWhereItsConfigPlacesIt() throws Exception {
        // Seeds the stored flags before the tab opens, so the first enable tap is expected to lead
        // straight to the capture prompt.
        SPUtils.getInstance().put("unlock_1", true);
        SPUtils.getInstance().put("is_app_installed", true);
        SPUtils.getInstance().put("is_open_beautify_task_finish", true);
        ShadowSettings.setCanDrawOverlays(true);
        // The local server on port 8787 answers the skin list request from files under
        // stubs/server/data; finally stops it once the list is in, even if opening the tab fails.
        RemoteServer server = RemoteServer.start(8787, "stubs/server/data");
        try {
            openTab();
        } finally {
            server.stop();
        }
        assertEquals("吃鸡画质助手", fragment.skinAdapter.getItem(0).getTitle());
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE));
        // The game stays in use while the test runs (the host's wall clock runs ahead of its uptime).
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.tencent.tmgp.pubgmhd").setFirstTimeStamp(now - SystemClock.uptimeMillis()).setLastTimeStamp(now + 60000).build());
        usage.addEvent("com.tencent.tmgp.pubgmhd", now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // busy, together with the seeded flags, chooses the capture path over the prompts that the
        // second test walks through.
        RewardManager.getInstance().busy = true;
        // A device's compat service turns changes on by the app's target SDK (this host turns on
        // all): capture without a registered callback is refused from target 34 (change 269849258).
        int target = app.getApplicationInfo().targetSdkVersion;
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                // Every other change stays on, and this one follows the target: for example,
                // target 33 turns it off and target 34 leaves it on.
                return changeId != 269849258L || target >= 34;
            }
        });

        // The first enable asks for screen capture; the user accepts.
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        MediaProjectionManager projections = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // filterEquals compares action, data, type, component and categories but ignores extras,
        // so this checks that the fragment launched the system's capture request.
        assertTrue(projections.createScreenCaptureIntent().filterEquals(prompt));
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, consent());
        idle(0);
        assertTrue(fragment.skinAdapter.getItem(0).isEnable());
        PopupController first = FloatViewHolder.getInstance().controller;

        mirror(true);
        assertTrue(overlayShown(first));
        View fixed = fragment.overlay.container.getChildAt(0);
        View found = fragment.overlay.container.getChildAt(1);
        assertEquals(100f, fixed.getX(), 0);
        assertEquals(100f, fixed.getY(), 0);
        // Centred under the template found at (300,5), 120x40; the element is 80 wide.
        assertEquals(View.VISIBLE, found.getVisibility());
        // Worked through: the template's x of 300 plus half its width of 60 gives a centre of 360,
        // and minus half the element's 80 gives 320; y is 5 plus the template's height of 40,
        // which is 45.
        assertEquals(320f, found.getX(), 0);
        assertEquals(45f, found.getY(), 0);
        mirror(false);
        assertFalse(overlayShown(first));

        // 开启辅助 again builds a new overlay in place of the first; 关闭 then leaves none.
        mirror(true);
        Thread.sleep(310);
        CoinDetailFragmentTest.click(fragment.getView().findViewById(R.id.openBeautify));
        mirror(true);
        PopupController second = FloatViewHolder.getInstance().controller;
        assertNotSame(first, second);
        assertTrue(overlayShown(second));
        assertFalse(overlayShown(first));
        // Exactly one service connection stays bound, so building the new overlay did not leave
        // the first binding behind.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        mirror(true);
        assertNull(fragment.overlay);
        assertFalse(overlayShown(first) || overlayShown(second));
        assertEquals("启用", ((TextView) row(0).itemView.findViewById(R.id.btn_enable)).getText().toString());
    }
}
