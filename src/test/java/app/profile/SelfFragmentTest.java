/*
 * Tests the withdraw and login flows of the profile tab in a plain host activity, making taps
 * through CoinDetailFragmentTest.click with the real-time gaps the click guard needs. Withdraw
 * takes its amount from the first row of the cash list and is checked against the balance held by
 * RewardRequestHandler. Login asks the local server for a code, reads the code back from the
 * server and logs in; resuming the host then refreshes the header, and logout clears the stored
 * phone and brings back the device's nickname.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.common.lib.utils.Prefs;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.LoginActivity;
import com.xybox.gamebx.ui.activity.NewUserCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.util.Constants;
import server.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {
    /**
     * The controller is kept so the host can be paused and resumed after login.
     */
    private final ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final AppCompatActivity host = hostController.get();
    private final SelfFragment fragment = new SelfFragment();

    private void showWithBalance(String cash) {
        // Sets the shown cash before the fragment is added, then idles so that its first rows are
        // laid out.
        RewardManager.getInstance().setCashNotice(cash);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View firstAmount() {
        return fragment.getCashList.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void withdrawWithEnoughCashPaysOut() {
        // The handler's balance and the shown notice are both set to 50; the payout is checked
        // against the handler's balance.
        RewardRequestHandler.getInstance().cashBalance = new BigDecimal("50");
        showWithBalance("50.00");
        CoinDetailFragmentTest.click(firstAmount());
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(NewUserCashActivity.class.getName(), page.getComponent().getClassName());
        // The first amount row is 30, so with 50 available the page opens, and after the
        // withdrawal 50 − 30 = 20 remains.
        assertEquals(30.0, page.getDoubleExtra("money", 0), 0);

        NewUserCashActivity withdraw = Robolectric.buildActivity(NewUserCashActivity.class, page).setup().get();
        CoinDetailFragmentTest.click(withdraw.findViewById(R.id.withdrawTv));
        assertEquals("提现成功，等待管理员审核！", withdraw.resultView.getText().toString());
        assertEquals(0, new BigDecimal("20").compareTo(RewardRequestHandler.getInstance().cashBalance));
    }

    @Test
    public void withdrawWithTooLittleCashIsRefused() {
        // 10 is below the first row's amount of 30, so the tap is refused before any page opens.
        showWithBalance("10.00");
        CoinDetailFragmentTest.click(firstAmount());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("金额不足！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginShowsTheUserThenLogoutBringsBackTheDevice() throws Exception {
        showWithBalance("0.00");
        assertEquals(View.GONE, fragment.logoutView.getVisibility());
        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        CoinDetailFragmentTest.click(fragment.headImageView);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
        // The server starts only after the login page has been requested; finally stops it even if
        // login fails partway.
        RemoteServer server = RemoteServer.start(8787, "stubs/server/data");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
            login.phoneView.setText("13566778899");
            Thread.sleep(310);
            CoinDetailFragmentTest.click(login.findViewById(R.id.sendCodeTv));
            // The test takes the code the server issued for that number and types it in, as a user
            // would.
            CoinDetailFragmentTest.await(() -> server.codeFor("13566778899") != null);
            login.codeView.setText(server.codeFor("13566778899"));
            Thread.sleep(310);
            CoinDetailFragmentTest.click(login.findViewById(R.id.loginTv));
            CoinDetailFragmentTest.await(login::isFinishing);
        } finally {
            server.stop();
        }
        // Pausing and resuming the host is expected to make the fragment read the login state
        // again.
        hostController.pause().resume();
        assertEquals(View.VISIBLE, fragment.logoutView.getVisibility());
        assertEquals("用户8899", fragment.nickNameView.getText().toString());
        Thread.sleep(310);
        CoinDetailFragmentTest.click(fragment.headImageView);
        assertNull(shadowOf(host).getNextStartedActivity());

        Thread.sleep(310);
        CoinDetailFragmentTest.click(fragment.logoutView);
        assertEquals("", Prefs.getInstance().getString(Constants.PARAM_PHONE_NUMBER, ""));
        assertEquals(View.GONE, fragment.logoutView.getVisibility());
        // The nickname falls back to the device nickname held by the handler.
        assertEquals(RewardRequestHandler.getInstance().nickname, fragment.nickNameView.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
