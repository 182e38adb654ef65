/*
 * Submits text on the feedback screen and checks the toast and whether the screen closes: real
 * text gets the reply toast and the screen finishes, while whitespace-only text is refused and the
 * screen stays open.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.story.bbsqgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.profile.CoinDetailFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

    private void submit(String text) {
        activity.contentView.setText(text);
        CoinDetailFragmentTest.click(activity.findViewById(R.id.submitTv));
    }

    @Test
    public void feedbackIsSentAndTheReplyShown() throws Exception {
        submit("答题页面卡顿");
        assertEquals("反馈完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Three spaces count as empty, so the refusal toast shows and the screen stays open.
        submit("   ");
        assertEquals(activity.getString(R.string.str_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
