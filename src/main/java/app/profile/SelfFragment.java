/*
 * Profile screen showing the user's name, balances, withdrawal amounts, recent-withdrawal notices
 * and a banner ad. Views are bound by xUtils injection, and initViews builds the two lists.
 * onPageResume calls updateViews, which reloads every text from RewardManager and then calls
 * loadAd. loadAd takes the next banner from AdManager's bannerAdsTop queue, holds it in adView and
 * wires SelfAdListener and SelfDislikeCallback; the dislike callback calls loadAd again. Click
 * handlers act only when DeviceUtil.isFastClick() returns true.
 */
package app.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.model.UserCard;
import app.model.UserConfig;
import app.reward.AdManager;
import app.reward.AppDownloadListener;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.reward.RewardManager;
import app.util.DeviceUtil;
import app.util.RandomRangeUtil;

import listener.ResultCallback;

import com.blankj.utilcode.util.TimeUtils;
import com.lib.common.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;
import com.xybox.gamebx.ui.activity.AboutUsActivity;
import com.xybox.gamebx.ui.activity.CashDetailActivity;
import com.xybox.gamebx.ui.activity.DiyBrowserActivity;
import com.xybox.gamebx.ui.activity.FeedbackActivity;
import com.xybox.gamebx.ui.activity.LoginActivity;
import com.xybox.gamebx.ui.activity.NewUserCashActivity;
import com.xybox.gamebx.ui.adapter.GetCashNowAdapter;
import com.xybox.gamebx.ui.adapter.SelfGetCashAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 个人主界面
 */
@ContentView(R.layout.fragment_self)
public class SelfFragment extends BaseFragment {
    @ViewInject(R.id.headIv)
    public ImageView headImageView;//头像
    @ViewInject(R.id.nickNameTv)
    public TextView nickNameView;//昵称
    @ViewInject(R.id.userDesTv)
    public TextView userDesView;//描述
    @ViewInject(R.id.cashNumberTv)
    public TextView cashNumberView;//余额
    @ViewInject(R.id.coinCountTv)
    public TextView coinCountView;//金币数
    @ViewInject(R.id.todayCoinCountTv)
    public TextView todayCoinCountView;//今日金币
    @ViewInject(R.id.getCashRv)
    public RecyclerView getCashList;//现金RecyclerView
    @ViewInject(R.id.getCashNowRv)
    public RecyclerView getCashNowList;
    @ViewInject(R.id.cashCountTv)
    public TextView cashCountView;//可提现
    @ViewInject(R.id.newUserCashSl)
    public ShadowLayout newUserCashLayout;//新人现金
    @ViewInject(R.id.selfAdRl)
    public RelativeLayout selfAdLayout;//广告
    @ViewInject(R.id.logoutTv)
    public TextView logoutView;//注销
    /**
     * Kept so updateViews can push a fresh price list; it is null until initViews runs, which
     * updateViews checks.
     */
    public SelfGetCashAdapter selfGetCashAdapter;
    /**
     * The banner currently shown: destroyed when loadAd replaces it and again in onDestroy.
     */
    public TTNativeExpressAd adView;
    public boolean busy = false;

    @Override
    public void setupStatusBar() {
        // Transparent status bar with dark text; init() applies the settings collected before it,
        // so it must come last.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.getBarParams().statusBarColor = Color.TRANSPARENT;
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
    }

    @Override
    public void onDestroy() {
        // Releases the held ad before the fragment is torn down.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * 初始化UI组件
     */
    @Override
    public void initViews() {
        //提现金额
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // Three columns, one cell per entry in RewardManager's price list.
        getCashList.setLayoutManager(layoutManager);
        List<String> priceList = RewardManager.getInstance().getPriceList();
        selfGetCashAdapter = new SelfGetCashAdapter(priceList);
        selfGetCashAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Continues only when isFastClick() returns true, the same gate every click handler
            // here uses.
            if (!DeviceUtil.isFastClick()) return;
            double limit = Double.valueOf(RewardManager.getInstance().getCashNotice());
            // The amount comes from this fixed table by cell position. For example, with 40
            // available, position 0 (30) opens NewUserCashActivity with money 30, while position 1
            // (50) shows the insufficient-amount toast.
            double[] amounts = {30, 50, 100};
            if (limit < amounts[position]) {
                ToastUtil.show("金额不足！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putDouble("money", amounts[position]);
            openActivity(NewUserCashActivity.class, bundle);
        });
        getCashList.setAdapter(selfGetCashAdapter);
        //提现记录
        LinearLayoutManager now = new LinearLayoutManager(getContext());
        now.setOrientation(LinearLayoutManager.VERTICAL);
        getCashNowList.setLayoutManager(now);
        ConfigManager configManager = ConfigManager.getInstance();
        List<UserCard> notices = configManager.notices;
        // Filler notices are added only when the shared list exists and is empty; a null list
        // skips this block, and a filled one is reused without additions.
        if (notices != null && notices.size() <= 0) {
            List<Integer> iconList = new ArrayList<>();
            iconList.add(R.mipmap.touxiang1);
            iconList.add(R.mipmap.touxiang2);
            iconList.add(R.mipmap.touxiang3);
            iconList.add(R.mipmap.touxiang4);
            iconList.add(R.mipmap.touxiang5);
            iconList.add(R.mipmap.touxiang6);
            iconList.add(R.mipmap.touxiang7);
            iconList.add(R.mipmap.touxiang8);
            iconList.add(R.mipmap.touxiang9);
            iconList.add(R.mipmap.touxiang10);
            List<String> priceList1 = RewardManager.getInstance().getPriceList();
            // One timestamp is shared so all three offsets count back from the same moment.
            long l = System.currentTimeMillis();
            // Each entry picks a random avatar, nickname and price, and a time 20–30 minutes, 1–2
            // hours or 2–3 hours before now, turned into relative text by TimeUtils. Only the
            // first two entries pass true as the last argument.
            configManager.notices.add(new UserCard(iconList.get(RandomRangeUtil.randomInRange(0, iconList.size() - 1)), configManager.nicknames.get(RandomRangeUtil.randomInRange(0, configManager.nicknames.size() - 1)), priceList1.get(RandomRangeUtil.randomInRange(0, priceList1.size() - 1)), TimeUtils.getFriendlyTimeSpanByNow(l - RandomRangeUtil.randomInRange(1200000, 1800000)), true));
            configManager.notices.add(new UserCard(iconList.get(RandomRangeUtil.randomInRange(0, iconList.size() - 1)), configManager.nicknames.get(RandomRangeUtil.randomInRange(0, configManager.nicknames.size() - 1)), priceList1.get(RandomRangeUtil.randomInRange(0, priceList1.size() - 1)), TimeUtils.getFriendlyTimeSpanByNow(l - RandomRangeUtil.randomInRange(3600000, 7200000)), true));
            configManager.notices.add(new UserCard(iconList.get(RandomRangeUtil.randomInRange(0, iconList.size() - 1)), configManager.nicknames.get(RandomRangeUtil.randomInRange(0, configManager.nicknames.size() - 1)), priceList1.get(RandomRangeUtil.randomInRange(0, priceList1.size() - 1)), TimeUtils.getFriendlyTimeSpanByNow(l - RandomRangeUtil.randomInRange(7200000, 10800000)), false));
        }

        // Set even when the list was not empty, showing whatever notices ConfigManager already
        // holds.
        getCashNowList.setAdapter(new GetCashNowAdapter(configManager.notices));
    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        UserConfig config = ConfigManager.getInstance().config;
        // Hides the ad only when a config exists and turns the banner off; with no config yet,
        // loading goes ahead.
        if (config != null && !config.isShowSelfBannerAd()) {
            selfAdLayout.setVisibility(View.GONE);
            return;
        }
        AdManager adManager = AdManager.getInstance();
        TTNativeExpressAd nextAd = null;
        // An empty queue leaves nextAd null, so this call only requests more banners, and the
        // container is hidden below.
        if (adManager.bannerAdsTop.size() < 1) {
            adManager.loadBannerAdsTop();
        } else {
            nextAd = adManager.bannerAdsTop.get(0);
            // The head ad leaves the shared queue so it is used once. A refill is requested when
            // fewer than two remain: 3 queued leaves 2 and no request, while 2 queued leaves 1 and
            // triggers one.
            adManager.bannerAdsTop.remove(0);
            if (adManager.bannerAdsTop.size() < 2) adManager.loadBannerAdsTop();
        }
        // The field is replaced on every call; the ad it held before is destroyed first.
        if (adView != null) adView.destroy();
        adView = nextAd;
        if (adView != null) {
            selfAdLayout.setVisibility(View.VISIBLE);
            // Listeners are attached before render(), whose outcome arrives through
            // SelfAdListener's render callbacks.
            adView.setExpressInteractionListener(new SelfAdListener(this));
            adView.setDislikeCallback(getActivity(), new SelfDislikeCallback(this));
            // Only ads whose getInteractionType() returns 4 get an AppDownloadListener.
            if (adView.getInteractionType() == 4) {
                adView.setDownloadListener(new AppDownloadListener(adManager));
            }
            adView.render();
        } else {
            selfAdLayout.setVisibility(View.GONE);
            // Records the empty slot under the same code 1004 the listener uses.
            EventTracker.getInstance().trackShow(getContext(), 1004);
        }
    }

    /**
     * 更新控件
     */
    public final void updateViews() {
        // Everything sits in one try block: an exception at any step is printed, and the remaining
        // steps, including loadAd, are skipped for this call.
        try {
            nickNameView.setText(RewardManager.getInstance().getUserName());
            userDesView.setText(RewardManager.getInstance().getButtonText());
            cashNumberView.setText(String.format(getResources().getString(R.string.str_about_money), RewardManager.getInstance().getCashRate()));
            coinCountView.setText(RewardManager.getInstance().getCashAmount() + "");
            todayCoinCountView.setText(String.format(getResources().getString(R.string.str_today_coin), RewardManager.getInstance().getCashDesc()));
            cashCountView.setText("¥" + RewardManager.getInstance().getCashNotice());
            newUserCashLayout.setVisibility(RewardManager.getInstance().isNewUserCash() ? View.VISIBLE : View.GONE);
            // The avatar image source is getSessionKey(); a corner radius of 360 rounds it.
            Glide.with(this).load(RewardManager.getInstance().getSessionKey()).apply(DeviceUtil.roundedCornersOptions(360)).into(headImageView);
            if (selfGetCashAdapter != null) selfGetCashAdapter.setNewData(RewardManager.getInstance().getPriceList());
            // Logout is offered only when isEnabled() is true, the same flag that stops
            // onUserInfoClick from opening the login page.
            logoutView.setVisibility(RewardManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
            // Each refresh also replaces the banner, so every resume takes a new ad from the
            // queue.
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageResume() {
        // Paired with onPageEnd in onPagePause under the same page name.
        MobclickAgent.onPageStart(SelfFragment.class.getSimpleName());
        updateViews();
    }

    @Override
    public void onPagePause() {
        MobclickAgent.onPageEnd(SelfFragment.class.getSimpleName());
    }

    /**
     * 点击提现
     */
    @Event(R.id.getCashTv)
    private void onGetCashClick(View v) {
        if (DeviceUtil.isFastClick())
            RewardManager.getInstance().startTask(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateViews();
                }
            });
    }

    /**
     * 现金明细
     */
    @Event(R.id.cashDetailLl)
    private void onCashDetailClick(View v) {
        if (DeviceUtil.isFastClick()) openActivity(CashDetailActivity.class);
    }

    /**
     * 点击个人信息
     */
    @Event({R.id.headFrameRl, R.id.headIv, R.id.bindGzhTv})
    private void onUserInfoClick(View v) {
        // Shared by the avatar frame, the avatar and the binding text; opens login only while
        // isEnabled() is false.
        if (DeviceUtil.isFastClick() && !RewardManager.getInstance().isEnabled()) openActivity(LoginActivity.class);
    }

    /**
     * 点击新人现金
     */
    @Event(R.id.newUserCashBtn)
    private void onNewUserCashClick(View v) {
        if (DeviceUtil.isFastClick()) {
            // Needs at least 10 available and requests 50. For example, a notice of 12 passes and
            // opens NewUserCashActivity with money 50.
            if (Double.valueOf(RewardManager.getInstance().getCashNotice()) < 10) {
                //提醒金额不足
                ToastUtil.show("金额不足！");
                return;
            }
            //提现
            Bundle bundle = new Bundle();
            bundle.putDouble("money", 50);
            openActivity(NewUserCashActivity.class, bundle);
        }
    }

    /**
     * 点击关于我们
     */
    @Event(R.id.aboutUsLl)
    private void onAboutUsClick(View v) {
        if (DeviceUtil.isFastClick()) openActivity(AboutUsActivity.class);
    }

    /**
     * 点击意见反馈
     */
    @Event(R.id.feedbackLl)
    private void onFeedbackClick(View v) {
        if (DeviceUtil.isFastClick()) openActivity(FeedbackActivity.class);
    }

    /**
     * 点击常见问题
     */
    @Event(R.id.commonProblemLl)
    private void onCommonProblemClick(View v) {
        // Opens the in-app browser titled from resources at RewardManager.rewardRecordUrl; the
        // rule page below does the same with rewardClaimUrl.
        if (DeviceUtil.isFastClick()) startActivity(DiyBrowserActivity.newIntent(getContext(), getString(R.string.str_common_problem), RewardManager.rewardRecordUrl));
    }

    /**
     * 点击提现规则
     */
    @Event(R.id.getCashRuleLl)
    private void onGetCashRuleClick(View v) {
        if (DeviceUtil.isFastClick()) startActivity(DiyBrowserActivity.newIntent(getContext(), getString(R.string.get_cash_rule), RewardManager.rewardClaimUrl));
    }

    /**
     * 点击账户注销
     */
    @Event(R.id.logoutTv)
    private void onLogoutClick(View v) {
        if (!DeviceUtil.isFastClick()) return;
        // The dialog is held so both fetch outcomes can dismiss it.
        com.widget.common.dialog.LoadingDialog loadingDialog = com.widget.common.dialog.LoadingDialog.show(getActivity(), getResources().getString(R.string.str_logout_wait));
        // The phone number is cleared before the config is fetched again with argument 0.
        RewardManager.getInstance().setPhoneNumber("");
        // Both outcomes dismiss the dialog and refresh, so the screen, including the logout view's
        // visibility, is recomputed even when the fetch fails.
        ConfigManager.getInstance().fetchConfig(0, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                updateViews();
            }

            @Override
            public void onError(Object object) {
                loadingDialog.dismiss();
                updateViews();
            }
        });
    }
}
