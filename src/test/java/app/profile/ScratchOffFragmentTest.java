/*
 * Tests the scratch-off tab hosted in a plain AppCompatActivity: its default cards and title, that
 * tapping a card opens ScratchOffActivity with the card serialised to JSON in an extra, and that a
 * card of type 5 opens a dialog with a fixed message instead.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.ScratchOffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.model.ActivityInfo;

@RunWith(RobolectricTestRunner.class)
public class ScratchOffFragmentTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a newly set-up host and
     * fragment.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ScratchOffFragment fragment = new ScratchOffFragment();

    /** Shows the tab and taps its first card (the header is row 0). */
    private Intent tapFirstCard() {
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 skips the header row; the idle before it lets the list lay out so that the
        // view holder exists.
        fragment.scratchOffRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void tappingACardOpensItsScratchPage() {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(3, fragment.scratchOffAdapter.getData().size());
        assertEquals("限时刮刮乐", fragment.prizeTitleView.getText().toString());
        ActivityInfo card = fragment.scratchOffAdapter.getData().get(0);
        Intent page = tapFirstCard();
        assertEquals(ScratchOffActivity.class.getName(), page.getComponent().getClassName());
        // The card arrives as JSON text, so it is decoded with Gson and compared by title rather
        // than by identity.
        ActivityInfo sent = new Gson().fromJson(page.getStringExtra(ScratchOffActivity.KEY_INFO), ActivityInfo.class);
        assertEquals(card.getTitle(), sent.getTitle());
    }

    @Test
    public void typeFiveCardShowsComingSoon() {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.scratchOffAdapter.setList(Collections.singletonList(
                new Gson().fromJson("{\"title\":\"新卡\",\"type\":5}", ActivityInfo.class)));
        Intent dialog = tapFirstCard();
        CoinDialogActivity shown = Robolectric.buildActivity(CoinDialogActivity.class, dialog).setup().get();
        assertEquals("努力研发中，敬请期待", shown.msgTv.getText().toString());
    }
}
