package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.story.bbsqgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.UserConfig;
import app.profile.CoinDetailFragmentTest;
import app.reward.ConfigManager;
import app.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class SignInDialogActivityTest {

    /** The dialog shows the day and coins from the config's sign entry; doubling plays a video for its receive id. */
    @Test
    public void showsTheSignInAndDoublesItByVideo() {
        ConfigManager.getInstance().config = new Gson().fromJson(
                "{\"showSignAd\":false,\"sign\":{\"code\":1,\"money\":100,\"today\":3,\"receiveId\":\"r1\"}}", UserConfig.class);
        SignInDialogActivity activity = Robolectric.buildActivity(SignInDialogActivity.class).setup().get();
        assertEquals("已连续签到3天，获得100金币", activity.signMsgView.getText().toString());
        assertEquals(View.GONE, activity.adWrapper.getVisibility());

        CoinDetailFragmentTest.click(activity.doubleView);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("r1", video.getStringExtra(Constants.BUNDLE_KEY_TOKEN));
        assertTrue(activity.isFinishing());
    }
}
