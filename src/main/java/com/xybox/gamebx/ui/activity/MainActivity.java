/*
 * Builds the home screen. initViews binds the header TextViews to the CashBase values and
 * registers this activity with RewardManager and AdConfig. It then adds all five fragments hidden,
 * builds one tab per id from ConfigManager.getTabSort, and shows the first. initData starts
 * filling the ad pools and fetches the config, and a successful fetch takes a banner from the
 * pool. onSelected shows one fragment, hides the rest, stores the tab in RewardManager.tabIndex
 * and recolours the tabs.
 */
package com.xybox.gamebx.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import ad.events.AdConfig;
import app.base.BaseActivity;
import app.profile.BeautifyFragment;
import app.profile.GameFragment;
import app.profile.ScratchOffFragment;
import app.profile.SelfFragment;
import app.profile.ValueListener;
import app.profile.WinCashFragment;
import app.reward.AdManager;
import app.reward.CashBase;
import app.reward.ConfigManager;
import app.reward.RewardManager;
import app.ui.listener.CoinTextUpdater;
import app.ui.listener.MainCashUpdater;
import app.ui.listener.MainExpressAdListener;
import app.ui.listener.MainMoneyUpdater;
import app.ui.listener.MainTaskHandler;
import listener.ResultCallback;

/**
 * Home screen: a header with coins, cash and their value, the five tab pages (ids 0 beautify,
 * 1 games, 2 scratch cards, 3 tasks, 4 profile) in the order the config gives, and a banner ad.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ValueListener {

    @ViewInject(R.id.coinTv)
    public TextView coinText;
    @ViewInject(R.id.cashTv)
    public TextView cashText;
    @ViewInject(R.id.moneyTv)
    public TextView moneyText;
    @ViewInject(R.id.mainAdFl)
    public FrameLayout adContainer;
    @ViewInject(R.id.mainTabLl)
    public LinearLayout tabLayout;

    /** Indexed by tab id. */
    public final Fragment[] fragments = new Fragment[5];
    public TTNativeExpressAd bannerAd;

    @Override
    public void initViews() {
        CashBase.cashAmountData.observe(this, new CoinTextUpdater(this));
        CashBase.cashRateData.observe(this, new MainMoneyUpdater(this));
        CashBase.cashNoticeData.observe(this, new MainCashUpdater(this));
        // The shared singletons keep references to this activity and its task handler, so later
        // reward and ad events reach this screen.
        RewardManager.getInstance().activity = this;
        AdConfig.getInstance().listener = new MainTaskHandler(this);
        AdConfig.getInstance().setBannerCodeId("YOUR_BANNER_AD_CODE_ID");
        AdConfig.getInstance().setNativeCodeId("YOUR_NATIVE_AD_CODE_ID");
        AdConfig.getInstance().setInteractionCodeId("YOUR_INTERACTION_AD_CODE_ID");
        AdConfig.getInstance().setRewardCodeId("YOUR_REWARD_VIDEO_AD_CODE_ID");

        fragments[0] = new BeautifyFragment();
        fragments[1] = new GameFragment();
        fragments[2] = new ScratchOffFragment();
        fragments[3] = new WinCashFragment();
        fragments[4] = new SelfFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            // All five fragments are added and hidden in one transaction, so switching tabs only
            // toggles visibility and each fragment keeps its state.
            ft.add(R.id.mainFl, f).hide(f);
        }
        // commitNow attaches the fragments at once, before onSelected below runs its own show and
        // hide transaction.
        ft.commitNow();

        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        // Each entry must be a tab id from 0 to 4, because it indexes both titles and fragments.
        // order[0] is the tab shown first, so the array must not be empty.
        Integer[] order = ConfigManager.getInstance().getTabSort();
        for (Integer id : order) {
            TextView tab = new TextView(this);
            tab.setText(titles[id]);
            // The tag holds the Integer id. The click handler and the recolour loop read it back,
            // so a tab's position in the layout does not matter.
            tab.setTag(id);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onSelected((Integer) v.getTag()));
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        onSelected(order[0]);
    }

    @Override
    public void initData() {
        AdManager ads = AdManager.getInstance();
        ads.loadExpressAdsA();
        ads.loadExpressAdsB();
        ads.loadExpressAdsC();
        ads.loadExpressAdsD();
        ads.loadExpressAdsE();
        ads.loadInteractionAds();
        ads.loadFullScreenAds();
        ads.loadBannerAds();
        ads.loadBannerAdsTop();
        ads.loadRewardVideoAd2();
        ConfigManager.getInstance().fetchConfig(1, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The ad pools answer on the main thread, so the banner waits for them.
                adContainer.post(() -> showBanner());
            }

            @Override
            public void onError(Object msg) {
            }
        });
    }

    @Override
    public void initListeners() {
    }

    public void showBanner() {
        List<TTNativeExpressAd> pool = AdManager.getInstance().bannerAds;
        // An empty pool means no banner is shown, and showBanner is not called again from here.
        if (pool.isEmpty()) {
            return;
        }
        // Removing the ad from the shared pool keeps other screens from taking the same one. It is
        // destroyed in onDestroy.
        bannerAd = pool.remove(0);
        bannerAd.setExpressInteractionListener(new MainExpressAdListener(this));
        bannerAd.render();
    }

    @Override
    public void onSelected(int selectedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int id = 0; id < fragments.length; id++) {
            if (id == selectedId) {
                ft.show(fragments[id]);
            } else {
                ft.hide(fragments[id]);
            }
        }
        // commitAllowingStateLoss lets a tap go through even after the state has been saved,
        // instead of throwing.
        ft.commitAllowingStateLoss();
        RewardManager.getInstance().tabIndex = selectedId;
        for (int k = 0; k < tabLayout.getChildCount(); k++) {
            View tab = tabLayout.getChildAt(k);
            ((TextView) tab).setTextColor(ContextCompat.getColor(this,
                    tab.getTag().equals(selectedId) ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
