/*
 * Runs the login flow against a local RemoteServer, started before each test on port 8787 from the
 * stub data directory and stopped after it. The test asks for a code for a phone number and reads
 * the issued code back from the server. It then submits a wrong code and the right one, checking
 * the error dialog, the toast and whether the screen finishes.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.story.bbsqgs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.profile.CoinDetailFragmentTest;
import server.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13912345678";
    private RemoteServer server;
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @Before
    public void start() throws Exception {
        server = RemoteServer.start(8787, "stubs/server/data");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void login(String code) throws InterruptedException {
        Thread.sleep(310); // xUtils drops an @Event click within 300 ms of the last one
        activity.codeView.setText(code);
        CoinDetailFragmentTest.click(activity.findViewById(R.id.loginTv));
    }

    /** The server refuses a code it did not issue, then logs the user in with the one it sent. */
    @Test
    public void serverChecksTheLoginCodeItIssued() throws Exception {
        activity.phoneView.setText(PHONE);
        CoinDetailFragmentTest.click(activity.findViewById(R.id.sendCodeTv));
        CoinDetailFragmentTest.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.codeFor(PHONE);

        // Changes only the first digit, so the code can never match: a code starting with 9 gets 0
        // and any other code gets 9, so "123456" becomes "923456" and "923456" becomes "023456".
        login((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        // peek leaves the Intent queued, so the next line still reads the same dialog.
        CoinDetailFragmentTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("验证码错误", dialog.getStringExtra("msg"));
        // A wrong code opens an error dialog with a msg extra and keeps the login screen open.
        assertFalse(activity.isFinishing());

        login(code);
        CoinDetailFragmentTest.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.str_login_success), ShadowToast.getTextOfLatestToast());
    }
}
