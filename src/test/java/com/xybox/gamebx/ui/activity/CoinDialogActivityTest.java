/*
 * Checks the buttons of the coin dialog that a right answer opens in the idiom quiz. A reward
 * video is loaded into AdManager's pool before answering, so the double button has a video to
 * open. The page each button starts is read from the quiz's started-activity queue, and its
 * EXTRA_FROM value shows which button opened it.
 */
package com.xybox.gamebx.ui.activity;

import static com.xybox.gamebx.ui.activity.AnswerActivityTest.answer;
import static com.xybox.gamebx.ui.activity.AnswerActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.reward.AdManager;
import app.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class CoinDialogActivityTest {

    private AnswerActivity quiz;

    /** The app's store outlives a test (SPUtils keeps it): each test starts from an empty one. */
    @Before
    public void open() {
        SPUtils.getInstance().clear();
        quiz = Robolectric.buildActivity(AnswerActivity.class).setup().get();
    }

    private CoinDialogActivity rewardDialog() {
        // Loads one reward video and runs the main looper so the load's posted work finishes
        // before the answer opens the dialog.
        AdManager.getInstance().loadRewardVideoAd2();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CoinDialogActivity.class, answer(quiz, true)).setup().get();
    }

    @Test
    public void doubleButtonOpensTheDoubleVideoWithTheRewardId() {
        CoinDialogActivity dialog = rewardDialog();
        // A reward dialog's message starts with 获得, and the dialog hides its extra button.
        assertTrue(dialog.msgTv.getText().toString().startsWith("获得"));
        assertEquals(View.GONE, dialog.extraBtnTv.getVisibility());
        click(dialog.findViewById(R.id.doubleTv));
        // The dialog closes itself once the double button is tapped.
        assertTrue(dialog.isFinishing());
        Intent video = shadowOf(quiz).getNextStartedActivity();
        assertEquals(1400, video.getIntExtra(Constants.EXTRA_FROM, 0));
        // The started page must also carry a non-empty token.
        assertFalse(video.getStringExtra(Constants.BUNDLE_KEY_TOKEN).isEmpty());
    }

    @Test
    public void mainButtonAnswersFalse() {
        click(rewardDialog().findViewById(R.id.btnTv));
        // The main button uses startActivityForResult, so its Intent is read from the for-result
        // queue, with 1403 as its EXTRA_FROM.
        ShadowActivity.IntentForResult video = shadowOf(quiz).getNextStartedActivityForResult();
        assertEquals(1403, video.intent.getIntExtra(Constants.EXTRA_FROM, 0));
    }
}
