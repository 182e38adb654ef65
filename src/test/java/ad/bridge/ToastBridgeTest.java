package ad.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastBridgeTest {

    public static class Host extends Activity implements RewardListener {
        public void onRewardEarned() { }
        public void onVideoSkipped() { }
        public void onVideoFailed() { }
    }

    @Test
    public void pageScriptToastShowsOnTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new ToastBridge(host).showToast("领取成功", true);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
