/*
 * Drives the idiom quiz screen under Robolectric and checks what each action does to coins, the
 * correct-answer streak and the current question. Each test builds a fresh AnswerActivity over an
 * emptied SPUtils store. Answers go in by tapping option tiles, and the dialog the screen starts
 * is rebuilt from its Intent so its message can be read. The static helpers tap, click, amount and
 * answer are shared with the other activity tests in this package, and the pauses in click also
 * space out clicks across tests.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.story.bbsqgs.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.LetterCell;
import app.model.TipItem;
import app.reward.PageSkipManager;
import app.reward.server.RewardRequestHandler;
import app.util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    private AnswerActivity activity;

    /** The app's store outlives a test (SPUtils keeps it): each test starts from an empty one. */
    @Before
    public void open() {
        SPUtils.getInstance().clear();
        activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
    }

    @After
    public void emptyStore() {
        SPUtils.getInstance().clear();
    }

    static void tap(RecyclerView rv, int position) {
        // Runs pending main-looper work first so the adapter's latest data is laid out;
        // findViewHolderForAdapterPosition returns null for a position that is not yet bound, and
        // the click line would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the shared last-click time so the tap is not measured against any earlier click.
        DeviceUtil.lastClickTime = 0;
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** xUtils drops a click that comes within 300 ms of the one before (in any test). */
    static void click(View view) {
        // Waiting 310 ms both before and after keeps this click, and whichever click follows it in
        // this test or the next, outside the 300 ms window.
        pause();
        view.performClick();
        pause();
    }

    private static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static long amount(CharSequence msg) {
        // Takes the first run of digits directly before 金币, so a message like "获得25金币" gives 25.
        // If nothing matches, find() returns false, group(1) throws IllegalStateException and the
        // test fails.
        Matcher m = Pattern.compile("(\\d+)金币").matcher(msg);
        m.find();
        return Long.parseLong(m.group(1));
    }

    /** Fills every blank with the right (or a wrong) option; returns the dialog that opened, if any. */
    static Intent answer(AnswerActivity activity, boolean right) {
        List<LetterCell> cells = activity.letterAdapter.getData();
        // Starts at 1 and stops before the last index, so the first and last cells are never
        // filled; of the cells between them, only key cells take an option.
        for (int i = 1; i < cells.size() - 1; i++) {
            if (!cells.get(i).isKey()) {
                continue;
            }
            List<TipItem> options = activity.optionAdapter.getData();
            for (int j = 0; j < options.size(); j++) {
                String word = options.get(j).getTipWord();
                // Empty option tiles are skipped. With right true the first tile equal to the
                // cell's keyWord is tapped, with right false the first tile that differs, so each
                // key cell gets at most one tap.
                if (!word.isEmpty() && right == word.equals(cells.get(i).keyWord)) {
                    tap(activity.optionRv, j);
                    break;
                }
            }
        }
        // Null when the screen started nothing; otherwise the Intent of the result dialog, which
        // the caller builds into a CoinDialogActivity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void skip() {
        click(activity.findViewById(R.id.skipTv));
    }

    @Test
    public void rightAnswerRaisesCoinsAndShowsTheReward() {
        // The coin total before answering, to which the dialog's amount must be added.
        long before = RewardRequestHandler.getInstance().goldCoins;
        long id = activity.idiomRecord.getIdiomId();
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, answer(activity, true)).setup().get();
        // The starting value comes from RewardRequestHandler's goldCoins, while the total after
        // the grant is read back through PageSkipManager.
        assertEquals(before + amount(dialog.msgTv.getText()), PageSkipManager.getInstance().getCashAmount());
        assertEquals(1, activity.streak);
        // A right answer must also move the screen on to a different question.
        assertNotEquals(id, activity.idiomRecord.getIdiomId());
    }

    @Test
    public void wrongAnswerShowsTheWrongAnswerDialogAndGrantsNothing() {
        long before = RewardRequestHandler.getInstance().goldCoins;
        // A streak above zero shows that a wrong answer resets it, rather than leaving it at its
        // starting value.
        activity.streak = 3;
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class, answer(activity, false)).setup().get();
        assertEquals(activity.getString(R.string.str_answer_err_next), dialog.msgTv.getText().toString());
        assertEquals(before, RewardRequestHandler.getInstance().goldCoins);
        assertEquals(0, activity.streak);
    }

    @Test
    public void skipShowsTheServersMessageAndLoadsTheNextQuestion() {
        long id = activity.idiomRecord.getIdiomId();
        skip();
        CoinDialogActivity dialog = Robolectric.buildActivity(CoinDialogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The skip dialog carries this literal message rather than a resource string.
        assertEquals("跳过成功！", dialog.msgTv.getText().toString());
        assertNotEquals(id, activity.idiomRecord.getIdiomId());
    }

    @Test
    public void tipShowsTheAnswer() {
        click(activity.findViewById(R.id.tipTv));
        TipAnswerDialogActivity tip = Robolectric.buildActivity(TipAnswerDialogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Confirming the tip dialog writes the answer into answerText, formatted with the record's
        // keywords.
        click(tip.findViewById(R.id.okTv));
        assertEquals(activity.getString(R.string.str_tip_answer, activity.idiomRecord.getKeywords()),
                activity.answerText.getText().toString());
    }

    @Test
    public void dayLimitIsShownAndStopsInput() {
        // Twenty skips are recorded against the current id to use up the day's allowance before
        // the screen is refreshed.
        for (int i = 0; i < 20; i++) {
            PageSkipManager.getInstance().skipToPage(activity, String.valueOf(activity.idiomRecord.getIdiomId()));
        }
        AnswerActivity.refreshAnswer(activity);
        // At the limit the record's id is -1, the limit message is shown and no options remain to
        // tap.
        assertEquals(-1, activity.idiomRecord.getIdiomId());
        assertEquals(activity.getString(R.string.str_idiom_limit), activity.answerText.getText().toString());
        assertEquals(0, activity.optionAdapter.getData().size());
        Intent started;
        // Drains every Intent started so far, the skip dialogs included, so the assertion below
        // sees only what the tip tap starts.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null);
        click(activity.findViewById(R.id.tipTv));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
