/*
 * Shows one of three detail lists in the detailFl frame. The balance list appears first, then
 * whichever tab is tapped. Every tap builds a fresh fragment that replaces the current one.
 */
package com.xybox.gamebx.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import app.base.BaseActivity;
import app.profile.BalanceDetailFragment;
import app.profile.CashDetailFragment;
import app.profile.CoinDetailFragment;

/**
 * 现金明细：余额、金币、提现三页
 */
@ContentView(R.layout.activity_cash_detail)
public class CashDetailActivity extends BaseActivity {

    @Override
    public void initData() {
        showPage(new BalanceDetailFragment());
    }

    @Override
    public void initListeners() {
    }

    @Event({R.id.balanceTabTv, R.id.coinTabTv, R.id.cashTabTv})
    private void onTabClick(View v) {
        if (v.getId() == R.id.balanceTabTv) showPage(new BalanceDetailFragment());
        else if (v.getId() == R.id.coinTabTv) showPage(new CoinDetailFragment());
        else showPage(new CashDetailFragment());
    }

    public void showPage(Fragment page) {
        // commitNow applies the replacement immediately instead of queueing it. Tapping the
        // current tab again rebuilds that page.
        getSupportFragmentManager().beginTransaction().replace(R.id.detailFl, page).commitNow();
    }
}
