/*
 * Opens the agreement, tip and rule popups over a plain AppCompatActivity, clicks their controls
 * with CoinDetailFragmentTest.click, and records each listener call in results. Both fields are
 * instance fields, so JUnit creates a fresh host and an empty list for each test method.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.story.bbsqgs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.profile.CoinDetailFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class AgreementPopupTest {
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();

    /** Submitting needs the box ticked; ticking it by its label lets the user through. */
    @Test
    public void agreementNeedsTheBoxTicked() {
        AgreementPopup popup = new AgreementPopup(host, "用户协议", "about:blank", results::add);
        popup.showPopupWindow();
        // The popup shows through posted work, so the looper is drained before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        // An unticked submit only shows the toast; the listener is not called and the popup stays
        // open.
        CoinDetailFragmentTest.click(popup.findViewById(R.id.submitTv));
        assertEquals(host.getString(R.string.str_reed_and_agree_service), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        CoinDetailFragmentTest.click(popup.findViewById(R.id.agreeTv));
        CoinDetailFragmentTest.click(popup.findViewById(R.id.submitTv));
        // Once ticked, one submit calls the listener exactly once and closes the popup.
        assertEquals(1, results.size());
        assertFalse(popup.isShowing());
    }

    /** The tip popup's button closes it and reports to its listener; the rule popup closes. */
    @Test
    public void tipAndRulePopupsClose() {
        TipPopup tip = new TipPopup(host, "内容", "好的", results::add);
        tip.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isShowing());
        // The button text comes from the constructor's third argument.
        assertEquals("好的", tip.okView.getText().toString());
        CoinDetailFragmentTest.click(tip.findViewById(R.id.okCv));
        assertFalse(tip.isShowing());
        // Pressing OK both closes the tip popup and reports one result.
        assertEquals(1, results.size());

        RulePopup rule = new RulePopup(host, "规则");
        rule.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rule.isShowing());
        CoinDetailFragmentTest.click(rule.findViewById(R.id.closeRl));
        assertFalse(rule.isShowing());
    }
}
