/*
 * Runs the lucky-draw page: remaining draws, a draw on tap, a coin or gift dialog afterwards, and
 * an express ad. refreshLuckDraw fetches the draw info, and showCount stores the result in
 * drawInfo and shows the count. The start button passes drawInfo to startLuckDraw, and each
 * successful draw returns an updated record that replaces drawInfo, so the count follows the
 * server. reloadAd takes one ad from the AdManager pool and onDestroy releases it.
 */
package com.xybox.gamebx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;
import app.model.GoldRecord;
import app.reward.LuckDrawRecordCallback;
import app.reward.AdManager;
import app.reward.LuckDialogService;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.LuckDrawDislikeListener;
import app.ui.listener.LuckDrawExpressAdListener;
import app.ui.listener.LuckDrawResultCallback;
import app.ui.listener.LuckDrawRewardCallback;
import listener.ResultCallback;

/**
 * 幸运抽奖：剩余次数、抽奖结果与奖励弹窗
 */
@ContentView(R.layout.activity_luck_draw)
public class LuckDrawActivity extends BaseActivity {

    /** 中金币奖品的类型 */
    public static final int TYPE_COIN = 2;

    @ViewInject(R.id.luckCountTv)
    public TextView countView;
    @ViewInject(R.id.prizeTv)
    public TextView prizeView;
    @ViewInject(R.id.luckAdFl)
    public FrameLayout adContainer;
    /** 最近一次的抽奖信息，number为剩余次数 */
    public GoldRecord drawInfo;
    /**
     * The ad now shown. It is null when the pool had none, and it is destroyed in onDestroy.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Requests page/draw/info. On success the record becomes drawInfo; on error the message is
     * only toasted and drawInfo keeps its previous value.
     */
    public static void refreshLuckDraw(final LuckDrawActivity activity) {
        LuckDialogService service = LuckDialogService.getInstance();
        RewardRequestHandler.getInstance().handleRequest(service.buildRequestParams("page/draw/info"),
                new LuckDrawRecordCallback(service, activity, LuckDialogService.KEY_COIN_TYPE, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        activity.showCount((GoldRecord) result);
                    }

                    @Override
                    public void onError(Object msg) {
                        ToastUtils.showShort(msg + "");
                    }
                }));
    }

    /**
     * 抽一次：服务端给出奖品后显示，再弹出奖励弹窗（金币）或礼包弹窗
     */
    public static void startLuckDraw(final LuckDrawActivity activity, GoldRecord info) {
        final LuckDialogService service = LuckDialogService.getInstance();
        // A count of zero or less opens the "over" dialog and sends no request. info is read
        // directly, so it has to come from a successful load.
        if (info.getNumber() <= 0) {
            service.showLuckOverDialog(activity);
            return;
        }
        RewardRequestHandler.getInstance().handleRequest(service.buildRequestParams("page/draw/receive"),
                new LuckDrawRecordCallback(service, activity, LuckDialogService.KEY_SHARE_TYPE, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        GoldRecord record = (GoldRecord) result;
                        // The result carries the new remaining count, so it replaces drawInfo
                        // before any dialog opens.
                        activity.showCount(record);
                        activity.prizeView.setText(record.getGoldDesc());
                        // Only type 2 opens the coin dialog with the record. Every other type
                        // opens the gift dialog.
                        if (record.getType() == TYPE_COIN) {
                            service.showCoinDialog(activity, record.getGoldDesc(), new LuckDrawRewardCallback(activity, record));
                        } else {
                            service.showGiftDialog(activity, new LuckDrawResultCallback(activity));
                        }
                    }

                    @Override
                    public void onError(Object msg) {
                        ToastUtils.showShort(msg + "");
                    }
                }));
    }

    public static void startActivityWithBundle(LuckDrawActivity activity, Class cls, Bundle bundle) {
        activity.openActivity(cls, bundle);
    }

    public static void startActivityWithBundleForResult(LuckDrawActivity activity, Class cls, Bundle bundle, int requestCode) {
        activity.openActivityForResult(cls, bundle, requestCode);
    }

    /**
     * Stores the record as the latest draw info and formats its number into str_luck_count.
     */
    public void showCount(GoldRecord record) {
        drawInfo = record;
        countView.setText(getString(R.string.str_luck_count, record.getNumber()));
    }

    @Override
    public void initData() {
        refreshLuckDraw(this);
        reloadAd();
    }

    @Override
    public void initListeners() {
    }

    @Event(R.id.luckStartTv)
    private void onStartClick(View view) {
        // Passes whatever drawInfo holds at the moment of the tap.
        startLuckDraw(this, drawInfo);
    }

    public void reloadAd() {
        // Takes the next ad from the shared pool. With none left the container is hidden, and a
        // later call can show an ad again.
        expressAd = AdManager.getInstance().pollExpressAd();
        if (expressAd == null) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        expressAd.setExpressInteractionListener(new LuckDrawExpressAdListener(this));
        expressAd.setDislikeCallback(this, new LuckDrawDislikeListener(this));
        expressAd.render();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is released after super.onDestroy has run.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
