/*
 * Starts the app from its launcher Intent and checks that the main screen shows the stored coin
 * total and switches fragments from the bottom bar. The CashBase LiveData holders are static, so
 * they are replaced before the activity subscribes to them.
 */
package com.xybox.gamebx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reward.CashBase;
import app.reward.server.RewardRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsStoredCoinsAndOpensFirstTab() {
        // a post left pending by an earlier test would hold back the new values
        CashBase.cashAmountData = new MutableLiveData<>();
        CashBase.cashRateData = new MutableLiveData<>();
        CashBase.cashNoticeData = new MutableLiveData<>();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher Intent must resolve to MainActivity, which makes it the app's entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling the main looper delivers the LiveData values and commits the first fragment
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();

        // The header text joins 金币： with RewardRequestHandler's goldCoins.
        assertEquals("金币：" + RewardRequestHandler.getInstance().goldCoins, main.coinText.getText().toString());
        assertTrue(main.fragments[0].isVisible());
        // the bottom bar switches tabs
        main.tabLayout.getChildAt(4).performClick();
        // The tab switch is a fragment transaction, so the looper runs again before visibility is
        // checked: tab 4 shows fragments[4] and hides fragments[0].
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.fragments[4].isVisible());
        assertTrue(main.fragments[0].isHidden());
    }
}
