/*
 * Drives a reward screen: a swipe-refresh task list under a header with the coin total, a
 * lucky-draw entry, four coin slots and a timed reward. onResume loads the list and fetches
 * config; config success calls refreshData, which seeds countdownSeconds and starts CountdownTask.
 * Handler messages 0, 1 and 2 stop the spinner, tick the countdown and pulse the claim button.
 * Coin and task claims post a request, then open CoinDialogActivity with the returned prize text.
 * A guide gated by scrollToEnd leads into RewardVideoActivity, and onActivityResult closes that
 * loop through rewardPending.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.model.TaskItem;
import app.model.UserConfig;
import app.reward.CashBase;
import app.reward.CashTaskManager;
import app.reward.ConfigManager;
import app.reward.LuckDrawService;
import app.reward.LuckInfoCallback;
import app.reward.PrizeMapCallback;
import app.reward.RewardMapCallback;
import app.reward.server.RewardRequestHandler;
import app.ui.popup.TimeRewardPopup;
import app.util.Constants;
import app.util.device.ImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lihang.ShadowLayout;
import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;
import com.xybox.gamebx.ui.adapter.WinCashAdapter;
import com.xybox.gamebx.view.NumberAnimTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.BoolCallback;
import listener.ResultCallback;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_win_cash)
public class WinCashFragment extends BaseFragment {

    /**
     * Raised by showGuideAtBottom when the guided video flow starts. onActivityResult clears it,
     * and the finishing dialog calls notifyHost(0) only while it is still true.
     */
    public static boolean rewardPending;
    /**
     * Request to run the bottom guide. showGuideAtBottom returns at once while it is false and
     * clears it before scheduling, so one request gives one attempt.
     */
    public static boolean scrollToEnd;
    /**
     * Countdown popup opened by refreshData; CountdownTask feeds it each tick, and its close
     * callback sets it back to null.
     */
    public TimeRewardPopup timer;
    /**
     * Non-null while the guide is on screen; it blocks a second guide and is cleared on dismiss.
     */
    public Guide guide;

    @ViewInject(R.id.winCashSrl)
    public SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.winCashRv)
    public RecyclerView recyclerView;
    public WinCashAdapter adapter;

    public NumberAnimTextView coinNumber;
    /**
     * The four coin slots, filled by bindCoinItem from the coin, answer, hint and gift tiers in
     * refreshData.
     */
    public LinearLayout oneCoinLayout;
    public TextView oneGoldCoinText;
    public TextView oneTitleCoinText;
    public LinearLayout twoCoinLayout;
    public TextView twoGoldCoinText;
    public TextView twoTitleCoinText;
    public LinearLayout threeCoinLayout;
    public TextView threeGoldCoinText;
    public TextView threeTitleCoinText;
    public LinearLayout fourCoinLayout;
    public TextView fourGoldCoinText;
    public TextView fourTitleCoinText;
    public ImageView timeRewardIcon;
    public TextView timeRewardText;
    public TextView getTimeRewardText;
    public LinearLayout getTimeRewardLayout;
    public ImageView luckDrawIcon;
    public LottieAnimationView luckDrawAnim;
    public TextView luckDrawTitle;
    public TextView luckDrawDes;
    /**
     * count down
     */
    public int countdownSeconds = 0;
    /**
     * Set when a reward dialog opens; while true, refreshData does not open the countdown popup.
     */
    public boolean dialogShowing = false;
    /**
     * Set in initViews and cleared by the first refreshData, so the countdown popup opens at most
     * once per view creation.
     */
    public boolean needReload = false;

    /**
     * Builds the list and its header, starts the spinner and binds the coin total; the data itself
     * arrives through onResume.
     */
    @Override
    public void initViews() {
        needReload = true;
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new WinCashAdapter(new ArrayList<>());
        // Paging is off; loadWinCashList replaces the whole list.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.setOnItemClickListener(new TaskItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new TaskRefreshListener(this));

        // The parent only supplies layout params; attachToRoot is false because addHeaderView adds
        // the view.
        View view = getLayoutInflater().inflate(R.layout.head_win_cash_view, (ViewGroup) recyclerView.getParent(), false);
        coinNumber = view.findViewById(R.id.coinNumberTv);
        coinNumber.setOnClickListener(new AccessCheckClickListener(this));
        ShadowLayout luckDrawSl = view.findViewById(R.id.luckDrawSl);
        luckDrawIcon = view.findViewById(R.id.luckDrawIv);
        luckDrawAnim = view.findViewById(R.id.luckDrawAnim);
        luckDrawTitle = view.findViewById(R.id.luckDrawTitleTv);
        luckDrawDes = view.findViewById(R.id.luckDrawDesTv);
        luckDrawSl.setOnClickListener(new LuckDrawClickListener(this));
        getTimeRewardLayout = view.findViewById(R.id.getTimeRewardLl);
        getTimeRewardLayout.setOnClickListener(new ExchangeClickListener(this));
        getTimeRewardText = view.findViewById(R.id.getTimeRewardTv);
        timeRewardIcon = view.findViewById(R.id.timeRewardIv);
        timeRewardText = view.findViewById(R.id.timeRewardTv);
        LinearLayout coinExchangeLayout = view.findViewById(R.id.coinExchangeLl);
        coinExchangeLayout.setOnClickListener(new UnlockDialogClickListener(this));
        oneCoinLayout = view.findViewById(R.id.oneCoinLl);
        oneGoldCoinText = view.findViewById(R.id.oneGoldCoinTv);
        oneTitleCoinText = view.findViewById(R.id.oneTitleCoinTv);
        twoCoinLayout = view.findViewById(R.id.twoCoinLl);
        twoGoldCoinText = view.findViewById(R.id.twoGoldCoinTv);
        twoTitleCoinText = view.findViewById(R.id.twoTitleCoinTv);
        threeCoinLayout = view.findViewById(R.id.threeCoinLl);
        threeGoldCoinText = view.findViewById(R.id.threeGoldCoinTv);
        threeTitleCoinText = view.findViewById(R.id.threeTitleCoinTv);
        fourCoinLayout = view.findViewById(R.id.fourCoinLl);
        fourGoldCoinText = view.findViewById(R.id.fourGoldCoinTv);
        fourTitleCoinText = view.findViewById(R.id.fourTitleCoinTv);
        adapter.addHeaderView(view);

        // The spinner stays on until the list request answers, or until message 0 arrives three
        // seconds after loadWinCashList.
        swipeRefresh.setRefreshing(true);

        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        CashBase.cashAmountData.observe(getViewLifecycleOwner(), value -> animateCoinNumber((Long) value));
    }

    /**
     * Animates the shown total from its current text to currCoin over 300 ms. Any exception is
     * printed and swallowed.
     */
    public final void animateCoinNumber(long currCoin) {
        try {
            coinNumber.setDuration(300L);
            coinNumber.setNumberString(coinNumber.getText().toString(), String.valueOf(currCoin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a slot only for a tier that exists with code 0; otherwise the slot is INVISIBLE and
     * keeps its space. The tier type goes into the layout tag and is sent as the claim id.
     */
    public final void bindCoinItem(UserConfig.RewardTier tier, LinearLayout coinLayout, TextView goldCoinText, TextView titleText) {
        if (tier != null && tier.getCode() == 0) {
            coinLayout.setVisibility(View.VISIBLE);
            coinLayout.setTag(String.valueOf(tier.getType()));
            goldCoinText.setText(String.valueOf(tier.getGoldCoin()));
            titleText.setText(String.valueOf(tier.getTitle()));
            coinLayout.setOnClickListener(v -> {
                // The code is read again at click time; 1 refuses the claim and shows the tier's
                // info text.
                if (tier.getCode() == 1) {
                    ToastUtils.showShort(tier.getInfo());
                    return;
                }
                // Without a loaded config, the claim defaults to showing the video ad.
                boolean initVideoAd = true;
                UserConfig config = ConfigManager.getInstance().config;
                if (config != null) {
                    initVideoAd = config.isShowBubbleCoinAd();
                }
                // Claims with ad code 1100 and reward type 1101, then refetches config at once
                // without waiting for the claim's answer.
                requestCoinReward(String.valueOf(coinLayout.getTag()), initVideoAd, 1100, 1101);
                requestRefresh();
            });
        } else {
            coinLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each resume reloads the list and refetches config; config success reruns refreshData and
     * rebinds the slots.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WinCashFragment");
        loadWinCashList();
        ConfigManager.getInstance().fetchConfig(1, new ReloadListener(this));// run countdown
    }

    /**
     * Requests the record list. On success it replaces the adapter data, then updates the
     * lucky-draw header and the bottom guide. On error it only stops the spinner and toasts any
     * message.
     */
    public final void loadWinCashList() {
        LuckDrawService luckDrawService = LuckDrawService.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Object msg) {
                try {
                    swipeRefresh.setRefreshing(false);
                    if (!ObjectUtils.isEmpty(msg))
                        ToastUtils.showShort(msg + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object r) {
                swipeRefresh.setRefreshing(false);
                adapter.setList((List) r);
                updateLuckDrawView();
                showGuideAtBottom();
            }
        };
        RequestParams params = luckDrawService.buildRequestParams(LuckDrawService.KEY_RECORD_LIST);
        RewardRequestHandler.getInstance().handleRequest(params, new LuckInfoCallback(luckDrawService, callback));
        // Fallback: message 0 stops the spinner after 3000 ms even if the request never answers.
        sendDelayed(0, 3000);
    }

    /**
     * Message 1 is the countdown tick, 2 starts the claim pulse and 0 stops the spinner; other
     * codes are ignored.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1: {
                // autoPost runs the tick on the UI thread, where CountdownTask changes views.
                x.task().autoPost(new CountdownTask(this));
                break;
            }
            case 2: {
                getTimeRewardLayout.clearAnimation();
                // Scales between 90% and 110% around the layout's centre. Each half takes 200 ms
                // and reverses endlessly until CountdownTask clears it.
                Animation animation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                getTimeRewardLayout.startAnimation(animation);
                break;
            }
            case 0: {
                swipeRefresh.setRefreshing(false);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WinCashFragment");
    }

    public void notifyHost(int tag) {
        // Only a ValueListener returned by getActivity() is told; otherwise the tag is dropped.
        if (getActivity() instanceof ValueListener) {
            ((ValueListener) getActivity()).onSelected(tag);
        }
    }

    /**
     * Static form of notifyHost, taking the fragment as its first argument.
     */
    public static void notifyHost(WinCashFragment winCashFragment, int tag) {
        winCashFragment.notifyHost(tag);
    }

    /**
     * openActivity, openPage, launchActivity and startPage all make the same call; the two bundle
     * forms likewise.
     */
    public static void openActivity(WinCashFragment winCashFragment, Class cls) {
        winCashFragment.openActivity(cls);
    }

    public static void openPage(WinCashFragment winCashFragment, Class cls) {
        winCashFragment.openActivity(cls);
    }

    public static void launchActivity(WinCashFragment winCashFragment, Class cls) {
        winCashFragment.openActivity(cls);
    }

    public static void startPage(WinCashFragment winCashFragment, Class cls) {
        winCashFragment.openActivity(cls);
    }

    public static void startPageWithBundle(WinCashFragment winCashFragment, Class cls, Bundle bundle) {
        winCashFragment.openActivity(cls, bundle);
    }

    public static void launchActivityWithBundle(WinCashFragment winCashFragment, Class cls, Bundle bundle) {
        winCashFragment.openActivity(cls, bundle);
    }

    /**
     * Forwards to requestTaskReward with the same arguments.
     */
    public static void startTaskReward(WinCashFragment winCashFragment, String taskId, boolean isStartAd, int adCode, int rewardType) {
        winCashFragment.requestTaskReward(taskId, isStartAd, adCode, rewardType);
    }

    /**
     * Claims a coin slot at page/receive/home, sending coinId as the id parameter. Success opens
     * the reward dialog with the prize text and the returned reward id.
     */
    public final void requestCoinReward(String coinId, boolean isStartAd, int adCode, int rewardType) {
        LuckDrawService luckDrawService = LuckDrawService.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Object msg) {
                try {
                    if (!ObjectUtils.isEmpty(msg))
                        ToastUtils.showShort(msg + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object r) {
                // The callback delivers a string map; prizeDesc becomes the dialog text.
                HashMap<String, String> vals = (HashMap<String, String>) r;
                showRewardDialog(vals.get("prizeDesc"), isStartAd, adCode, vals.get(Constants.KEY_REWARD_ID), rewardType);
            }
        };
        RequestParams params = luckDrawService.buildRequestParams("page/receive/home");
        params.addBodyParameter(Constants.PARAM_ID, coinId);
        RewardRequestHandler.getInstance().handleRequest(params, new PrizeMapCallback(luckDrawService, callback));
    }

    /**
     * Same flow as requestCoinReward, but for a task: it posts to page/task/reward and reads the
     * result through RewardMapCallback.
     */
    public final void requestTaskReward(String taskId, boolean isStartAd, int adCode, int rewardType) {
        LuckDrawService luckDrawService = LuckDrawService.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Object msg) {
                try {
                    if (!ObjectUtils.isEmpty(msg))
                        ToastUtils.showShort(msg + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object r) {
                HashMap<String, String> vals = (HashMap<String, String>) r;
                showRewardDialog(vals.get("prizeDesc"), isStartAd, adCode, vals.get(Constants.KEY_REWARD_ID), rewardType);
            }
        };
        RequestParams params = luckDrawService.buildRequestParams("page/task/reward");
        params.addBodyParameter(Constants.PARAM_ID, taskId);
        RewardRequestHandler.getInstance().handleRequest(params, new RewardMapCallback(luckDrawService, callback));
    }

    /**
     * Refetches config; its success path reruns refreshData.
     */
    public final void requestRefresh() {
        ConfigManager.getInstance().fetchConfig(1, new ReloadListener(this));
    }

    /**
     * Marks a dialog as open, which keeps refreshData from opening the countdown popup. It then
     * launches CoinDialogActivity with the double option on and the more-tasks button text.
     */
    public void showRewardDialog(String content, boolean isStartAd, int adCode, String taskId, int rewardType) {
        dialogShowing = true;
        boolean showDouble = true;
        // The task id from the reward response and the caller's reward type travel with the dialog's callback.
        startActivity(CoinDialogActivity.newIntent(getContext(), content, null, getResources().getString(R.string.str_more_task_monty), showDouble,
                isStartAd, adCode, new RewardVideoCallback(this, taskId, rewardType), null));
    }

    /**
     * Fills the lucky-draw header from LuckDrawService's config and does nothing while that is
     * null.
     */
    public final void updateLuckDrawView() {
        try {
            TaskItem item = LuckDrawService.getInstance().config;
            if (item == null)
                return;
            String url = item.getIconUrl();
            // A URL ending in the animation suffix plays in the Lottie view; anything else loads
            // as an image with the launcher icon as placeholder. The unused view is INVISIBLE, so
            // the header keeps its size.
            if (url.endsWith(Constants.ANIMATION_SUFFIX)) {
                luckDrawAnim.setAnimationFromUrl(url);
                luckDrawAnim.setVisibility(View.VISIBLE);
                luckDrawIcon.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImageIntoView(luckDrawIcon, url, R.mipmap.icon_launcher, getContext());
                luckDrawAnim.setVisibility(View.INVISIBLE);
                luckDrawIcon.setVisibility(View.VISIBLE);
            }
            luckDrawTitle.setText(item.getTitle());
            luckDrawDes.setText(item.getDes());
        } catch (Exception e) {
            // A null icon URL throws at endsWith before any view is changed, and lands here.
            e.printStackTrace();
        }
    }

    /**
     * Runs after each successful config fetch. It updates the coin total, restarts the countdown
     * from the luck banner, opens the countdown popup once and binds the four coin slots.
     */
    public final void refreshData() {
        try {
            long currGold = LuckDrawService.getInstance().getCashAmount();
            animateCoinNumber(currGold);

            UserConfig.RewardTier tier = LuckDrawService.getInstance().getLuckBanner();
            // Without a luck banner the countdown starts at 720 seconds (12 × 60).
            countdownSeconds = tier == null ? 12 * 60 : tier.getLasttime();
            // Restarting here is harmless because CountdownTask removes any queued tick before it
            // schedules its own.
            x.task().autoPost(new CountdownTask(this));
            // The popup needs time left, no open reward dialog and the first refresh since
            // initViews.
            if (countdownSeconds > 0 && !dialogShowing && needReload) {
                timer = CashTaskManager.getInstance().createTaskPopup(getContext(), countdownSeconds, new BoolCallback() {
                    @Override
                    public void onResult(boolean result) {
                        timer = null;
                    }
                });
                timer.showPopupWindow();
            }
            // Cleared even when the popup did not open, so a later refresh never opens it.
            needReload = false;
            bindCoinItem(LuckDrawService.getInstance().getCoinBanner(), oneCoinLayout, oneGoldCoinText, oneTitleCoinText);
            bindCoinItem(LuckDrawService.getInstance().getAnswerBanner(), twoCoinLayout, twoGoldCoinText, twoTitleCoinText);
            bindCoinItem(LuckDrawService.getInstance().getHintBanner(), threeCoinLayout, threeGoldCoinText, threeTitleCoinText);
            bindCoinItem(LuckDrawService.getInstance().getGiftBanner(), fourCoinLayout, fourGoldCoinText, fourTitleCoinText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示引导
     */
    public final void showGuideAtBottom() {
        // Clearing scrollToEnd and raising rewardPending up front means a guide that cannot find
        // its target is not retried.
        if (!scrollToEnd)
            return;
        WinCashFragment.scrollToEnd = false;
        WinCashFragment.rewardPending = true;

        // After 1000 ms the list scrolls to its last item; the post waits for that layout before
        // looking up the target row.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 只显示1次
                        if (guide != null) {
                            return;
                        }
                        // The target is the row four positions from the end of the adapter count.
                        // If that row is not laid out, or it has no content view, no guide is
                        // shown.
                        View v = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 4);
                        if (v == null)
                            return;
                        v = v.findViewById(R.id.content);
                        if (v == null)
                            return;
                        List<Component> items = new ArrayList<>();
                        GuideBuilder conf = new GuideBuilder();
                        conf.setTargetView(v);
                        // Dims the rest of the screen at alpha 220 and highlights the target with
                        // corner 20 and padding 10.
                        conf.setAlpha(220);
                        conf.setHighTargetCorner(20);
                        conf.setHighTargetPadding(10);
                        GuideBuilder.OnVisibilityChangedListener listener = new GuideBuilder.OnVisibilityChangedListener() {
                            // Dismissing the guide clears it and opens RewardVideoActivity with
                            // source 1900 and play_count 7 under request code 1000, which
                            // onActivityResult answers.
                            @Override
                            public void onDismiss() {
                                if (guide != null) {
                                    guide.clear();
                                    guide = null;
                                }
                                Bundle args = new Bundle();
                                args.putInt(Constants.EXTRA_FROM, 1900);
                                args.putInt("play_count", 7);
                                openActivityForResult(RewardVideoActivity.class, args, 1000);
                            }

                            @Override
                            public void onShown() {
                            }
                        };
                        // TipViewProvider supplies the one tip view shown with the highlighted
                        // target.
                        Component item = new TipViewProvider();
                        items.add(item);
                        conf.addComponent(items.get(0));
                        conf.setOnVisibilityChangedListener(listener);
                        guide = conf.createGuide();
                        guide.show(getActivity());
                    }
                });
            }
        }, 1000);
    }

    /**
     * Handles only request 1000, from the guide's video. RESULT_OK opens a completion dialog with
     * ad code 1009, whose callback calls notifyHost(0) if rewardPending is still set and then
     * clears it. Any other result just clears rewardPending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String title = getContext().getResources().getString(R.string.str_i_know);
                boolean showDouble = false;
                boolean showAd = true;
                startActivity(CoinDialogActivity.newIntent(
                        getContext(), "恭喜您！完成任务！", null, title, showDouble, showAd, 1009, new BoolCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (WinCashFragment.rewardPending)
                                    notifyHost(0);
                                WinCashFragment.rewardPending = false;
                            }
                        }, null));
            } else {
                rewardPending = false;
            }
        }
    }

    /**
     * Guide component whose tip_view is inflated without a parent, so the layout attributes on its
     * root produce no layout params.
     */
    public class TipViewProvider implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.tip_view, null);
            return view;
        }
    }
}
