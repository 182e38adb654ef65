/*
 * Shows one scratch card described by the JSON passed under KEY_INFO, fills its numbers from the
 * server and pays out when the cover is scratched away. initViews styles the page from
 * ActivityInfo and wires the ScratchCardView's onReveal to claim. initData requests
 * page/layer/info, whose list goes to showNumbers, and loads a native express ad into the bottom
 * slot. claim posts page/layer/receive while a loading dialog shows, and the express ad in
 * expressAd is destroyed with the page.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.story.bbsqgs.R;
import com.widget.common.dialog.LoadingDialog;
import com.xybox.gamebx.view.ScratchCardView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

import app.base.BaseActivity;
import app.model.ActivityInfo;
import app.model.RewardItem;
import app.reward.AdManager;
import app.reward.ItemListCallback;
import app.reward.PrizeCallback;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.ScratchOffDislikeListener;
import app.ui.listener.ScratchOffExpressAdListener;
import app.ui.listener.ScratchOffResultCallback;
import app.util.device.ImageLoader;
import listener.ResultCallback;

/**
 * 刮刮乐：展示卡片，刮开涂层后领取奖励
 */
@ContentView(R.layout.activity_scratch_off)
public class ScratchOffActivity extends BaseActivity {

    public static final String KEY_INFO = "info";

    @ViewInject(R.id.scratchRootLl)
    public View rootView;
    @ViewInject(R.id.scratchTopIv)
    public ImageView topImageView;
    @ViewInject(R.id.scratchMidIv)
    public ImageView middleImageView;
    @ViewInject(R.id.scratchTitleTv)
    public TextView titleView;
    @ViewInject(R.id.scratchLuckyTv)
    public TextView luckyView;
    @ViewInject(R.id.scratchNumGl)
    public GridLayout numberLayout;
    @ViewInject(R.id.scratchCoverV)
    public ScratchCardView coverView;
    @ViewInject(R.id.scratchAdFl)
    public FrameLayout adContainer;
    public TTNativeExpressAd expressAd;

    /**
     * Builds the launch intent; json must deserialize to ActivityInfo, since initViews reads it
     * back with Gson.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, ScratchOffActivity.class);
        intent.putExtra(KEY_INFO, json);
        return intent;
    }

    /**
     * Opens cls with bundle through this activity's openActivity; the ForResult variant below uses
     * request code 0.
     */
    public static void startActivityWithBundle(ScratchOffActivity activity, Class cls, Bundle bundle) {
        activity.openActivity(cls, bundle);
    }

    public static void startActivityWithBundleForResult(ScratchOffActivity activity, Class cls, Bundle bundle) {
        activity.openActivityForResult(cls, bundle, 0);
    }

    @Override
    public void initViews() {
        ActivityInfo info = new Gson().fromJson(getIntent().getStringExtra(KEY_INFO), ActivityInfo.class);
        // bgColor is optional; when set it must be a form Color.parseColor accepts, such as
        // "#RRGGBB", or parseColor throws IllegalArgumentException.
        if (!TextUtils.isEmpty(info.bgColor)) {
            rootView.setBackgroundColor(Color.parseColor(info.bgColor));
        }
        ImageLoader.loadImageIntoView(topImageView, info.bgTop, R.mipmap.img_lottery_time, this);
        ImageLoader.loadImageIntoView(middleImageView, info.bgMiddle, R.mipmap.img_lottery_time, this);
        titleView.setText(info.getTitle());
        // Revealing the card is the only path to claim in this class; ScratchCardView runs
        // onReveal when the scratched cells reach half its grid.
        coverView.onReveal = new Runnable() {
            @Override
            public void run() {
                claim();
            }
        };
    }

    @Override
    public void initData() {
        RewardManager manager = RewardManager.getInstance();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/layer/info"),
                new ItemListCallback(manager, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showNumbers((List<RewardItem>) result);
                    }

                    @Override
                    public void onError(Object msg) {
                        ToastUtils.showShort(msg + "");
                        finish();
                    }
                }));
        // Runs right after the info request is sent, so the ad slot does not wait for the numbers.
        reloadAd();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 第0项为幸运号码，其余为刮奖格子（第5项无金额）
     */
    public void showNumbers(List<RewardItem> items) {
        // Index 0 must exist, since an empty list throws IndexOutOfBoundsException here; its
        // number fills the lucky-number line.
        luckyView.setText(getString(R.string.str_scratch_lucky, items.get(0).getNumber()));
        // Cleared first, so a repeated call replaces the grid instead of appending to it.
        numberLayout.removeAllViews();
        for (int i = 1; i < items.size(); i++) {
            RewardItem item = items.get(i);
            TextView cell = new TextView(this);
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(getResources().getDimensionPixelSize(R.dimen.scratch_cell));
            cell.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scratch_cell));
            // Each cell shows its number over its amount, or over its describe text when amount is
            // null; e.g. number 07 with amount 0.5 reads "07\n0.5".
            cell.setText(item.getNumber() + "\n" + (item.getAmount() != null ? item.getAmount() : item.getDescribe()));
            numberLayout.addView(cell);
        }
    }

    public void claim() {
        // The dialog is handed to ScratchOffResultCallback with the activity; claim itself never
        // dismisses it.
        LoadingDialog dialog = LoadingDialog.show(this, getString(R.string.str_scratch_claiming));
        RewardManager manager = RewardManager.getInstance();
        RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/layer/receive"),
                new PrizeCallback(manager, new ScratchOffResultCallback(this, dialog)));
    }

    /**
     * Takes the next pooled express ad; with none the slot is hidden, otherwise it is shown and
     * the ad is rendered with this page's listeners.
     */
    public void reloadAd() {
        expressAd = AdManager.getInstance().pollExpressAd();
        if (expressAd == null) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        expressAd.setExpressInteractionListener(new ScratchOffExpressAdListener(this));
        expressAd.setDislikeCallback(this, new ScratchOffDislikeListener(this));
        expressAd.render();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ad held in expressAd, which is null when the pool was empty.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
