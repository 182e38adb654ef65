package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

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

import app.popup.PopupController;
import app.reward.AdManager;
import app.reward.RewardManager;
import app.screen.capture.FloatViewHolder;
import app.screen.capture.ScreenCapture;
import app.util.device.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class BeautifyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    private BeautifyFragment fragment;

    @After
    public void tearDown() {
        ScreenCapture.instance = null;
        SPUtils.getInstance().clear();
        RewardManager.getInstance().busy = false;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the beautify tab and waits for the skin list from the local server. */
    private void openTab() throws InterruptedException {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new BeautifyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.skinAdapter.getData().isEmpty(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        idle(200);
    }

    private RecyclerView.ViewHolder row(int index) {
        return fragment.beautifyRecycler.findViewHolderForAdapterPosition(index + fragment.skinAdapter.getHeaderLayoutCount());
    }

    @Test
    public void lockedSkinIsUnlockedByVideo() throws InterruptedException {
        openTab();
        // The ads the host loads at start: the unlock takes five videos.
        for (int i = 0; i < 2; i++) {
            AdManager.getInstance().loadRewardVideoAd2();
            AdManager.getInstance().loadFullScreenAds();
            idle(100);
        }
        assertFalse(fragment.skinAdapter.getItem(0).isUnlock());
        row(0).itemView.performClick();
        ShadowActivity host = shadowOf(activity);
        Intent dialogIntent = host.getNextStartedActivity();
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, dialogIntent).setup().get();
        dialog.findViewById(R.id.doubleTv).performClick();

        Intent videoIntent = host.getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, videoIntent).setup().get();
        idle(60000);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        host.receiveResult(videoIntent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        assertTrue(SPUtils.getInstance().getBoolean("unlock_1"));
        assertTrue(fragment.skinAdapter.getItem(0).isUnlock());
    }

    @Test
    public void enableShowsOverlayOverGameAndDisableRemovesIt() throws InterruptedException {
        SPUtils.getInstance().put("unlock_1", true);
        SPUtils.getInstance().put("is_app_installed", true);
        ShadowSettings.setCanDrawOverlays(true);
        openTab();
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.tencent.tmgp.pubgmhd").setFirstTimeStamp(now - SystemClock.uptimeMillis()).setLastTimeStamp(now).build());
        usage.addEvent("com.tencent.tmgp.pubgmhd", now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        RewardManager.getInstance().busy = true;

        // The first enable asks for screen capture.
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        MediaProjectionManager projections = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        assertTrue(projections.createScreenCaptureIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertNull(fragment.overlay);

        // Granted: the capture now yields the game screen with the skin's template in it.
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        new Canvas(frame).drawBitmap(ImageLoader.loadAssetBitmap(app, "beautify/pubgmhd/templ/refer_topleft.png"), 300, 5, null);
        ScreenCapture.instance = new ScreenCapture() {
            @Override
            public Bitmap capture() {
                return frame;
            }
        };
        ScreenCapture.instance.running = true;
        idle(500);
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        idle(0);
        assertNotNull(fragment.overlay);
        assertTrue(fragment.skinAdapter.getItem(0).isEnable());
        PopupController controller = FloatViewHolder.getInstance().controller;
        assertTrue(controller.showing);

        idle(500);
        row(0).itemView.findViewById(R.id.btn_enable).performClick();
        idle(500);
        assertNull(fragment.overlay);
        assertFalse(fragment.skinAdapter.getItem(0).isEnable());
        assertFalse(controller.showing);
        assertEquals("开启", ((TextView) row(0).itemView.findViewById(R.id.btn_enable)).getText().toString());
    }
}
