/*
 * Drives the picture-idiom quiz: the idiom's characters are picked from wordAdapter tiles into
 * letterAdapter tiles, and each finished answer opens a CoinDialogActivity, which is rebuilt here
 * from the screen's next started Intent. The tests cover the reward and the streak on right and
 * wrong answers, the explanation button, giving a tile back, skipping, the tip and the daily
 * limit. Each test starts and ends with an empty SPUtils store, and the tap and click helpers come
 * from AnswerActivityTest.
 */
package com.xybox.gamebx.ui.activity;

import static com.xybox.gamebx.ui.activity.AnswerActivityTest.amount;
import static com.xybox.gamebx.ui.activity.AnswerActivityTest.click;
import static com.xybox.gamebx.ui.activity.AnswerActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.TipWord;
import app.reward.AnswerService;
import app.reward.server.RewardRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class PicAnswerActivityTest {

    private PicAnswerActivity activity;

    /** The app's store outlives a test (SPUtils keeps it): each test starts from an empty one. */
    @Before
    public void open() {
        SPUtils.getInstance().clear();
        activity = Robolectric.buildActivity(PicAnswerActivity.class).setup().get();
    }

    @After
    public void emptyStore() {
        SPUtils.getInstance().clear();
    }

    /** Taps the idiom's characters (or wrong ones) into the tiles; returns the result dialog. */
    private CoinDialogActivity answer(boolean right) {
        // One tap per character of the idiom, in order, so a four-character idiom gets four taps.
        for (char c : activity.idiomQuestion.getIdiom().toCharArray()) {
            // The tile list is read again for each character, after the previous tap.
            List<TipWord> words = activity.wordAdapter.getData();
            for (int j = 0; j < words.size(); j++) {
                String word = words.get(j).getShowWord();
                // Empty tiles are passed over. With right true the first tile equal to the
                // character is tapped, with right false the first tile that differs, and a
                // character with no such tile gets no tap.
                if (!word.isEmpty() && right == word.equals(String.valueOf(c))) {
                    tap(activity.wordRv, j);
                    break;
                }
            }
        }
        return dialog();
    }

    private CoinDialogActivity dialog() {
        // Reads the next Intent the screen started; each call consumes one, so two calls read two
        // different dialogs.
        return Robolectric.buildActivity(CoinDialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private void skip() {
        click(activity.findViewById(R.id.skipTv));
    }

    @Test
    public void rightAnswerRaisesCoinsAndShowsTheReward() {
        long before = RewardRequestHandler.getInstance().goldCoins;
        CoinDialogActivity dialog = answer(true);
        assertEquals(before + amount(dialog.msgTv.getText()), AnswerService.getInstance().getCashAmount());
        // From an empty store, one right answer leaves correctStreak at 1; the wrong-answer test
        // below expects 0.
        assertEquals(1, activity.correctStreak);
    }

    @Test
    public void wrongAnswerShowsTheWrongAnswerDialog() {
        long before = RewardRequestHandler.getInstance().goldCoins;
        CoinDialogActivity dialog = answer(false);
        assertEquals(activity.getString(R.string.str_answer_err_next), dialog.msgTv.getText().toString());
        assertEquals(before, RewardRequestHandler.getInstance().goldCoins);
        assertEquals(0, activity.correctStreak);
    }

    @Test
    public void explanationButtonShowsTheAnsweredIdiomsMeaning() {
        // Captured before answering, so the check uses the answered question's text even if a new
        // question loads.
        String describe = activity.idiomQuestion.getDescribe();
        // The reward dialog's extra button opens another dialog, read by dialog() below, whose
        // message must be that text.
        click(answer(true).findViewById(R.id.extraBtnTv));
        assertEquals(describe, dialog().msgTv.getText().toString());
    }

    @Test
    public void tappingAFilledTileGivesTheCharacterBack() {
        // Tapping word tile 0 fills letter tile 1, whose character is saved before that tile is
        // tapped.
        tap(activity.wordRv, 0);
        String word = activity.letterAdapter.getData().get(1).getShowWord();
        tap(activity.letterRv, 1);
        // Tapping the filled letter tile empties it and returns the same character to word tile 0.
        assertEquals("", activity.letterAdapter.getData().get(1).getShowWord());
        assertEquals(word, activity.wordAdapter.getData().get(0).getShowWord());
    }

    @Test
    public void skipShowsTheServersMessageAndLoadsTheNextQuestion() {
        // A different imageId after the skip shows that the next question was loaded.
        String id = activity.idiomQuestion.getImageId();
        skip();
        assertEquals("跳过成功！", dialog().msgTv.getText().toString());
        assertNotEquals(id, activity.idiomQuestion.getImageId());
    }

    @Test
    public void tipShowsTheAnswer() {
        click(activity.findViewById(R.id.tipTv));
        TipAnswerDialogActivity tip = Robolectric.buildActivity(TipAnswerDialogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        click(tip.findViewById(R.id.okTv));
        // Confirming the tip writes the whole idiom into hintView through str_tip_answer.
        assertEquals(activity.getString(R.string.str_tip_answer, activity.idiomQuestion.getIdiom()),
                activity.hintView.getText().toString());
    }

    @Test
    public void dayLimitIsShownAndStopsInput() {
        for (int i = 0; i < 20; i++) {
            // Twenty skips of the current image are recorded with AnswerService before
            // loadQuestion asks for a question again.
            AnswerService.getInstance().skipImage(activity, activity.idiomQuestion.getImageId());
        }
        activity.loadQuestion();
        // Here the limit shows as the string "-1" in imageId, where the idiom quiz uses the number
        // -1.
        assertEquals("-1", activity.idiomQuestion.getImageId());
        assertEquals(activity.getString(R.string.str_idiom_limit), activity.hintView.getText().toString());
        Intent started;
        // Drains every started Intent, the skip dialogs included, so only what the tip tap starts
        // is checked.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null);
        click(activity.findViewById(R.id.tipTv));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
