/*
 * A dialog-style page that reports one result through a BoolCallback. The factory stores the
 * callbacks in static fields and the texts and flags in the intent. initData moves the callbacks
 * into instance fields and sets up the views, and a button click finishes the page and answers
 * once. When asked, it polls an express ad from the shared pool into the slot; if none is ready,
 * it polls an interstitial instead. Ad listener classes receive this activity, and download and
 * install events are tracked with the ad code.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.NoBackActivity;
import app.reward.AdManager;
import app.reward.EntityCallback;
import app.reward.EventTracker;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.CoinAdInteractionListener;
import app.ui.listener.CoinDialogAdListener;
import app.ui.listener.CoinDislikeCallback;
import app.ui.listener.CoinDownloadListener;
import listener.ActionCallback;
import listener.BoolCallback;
import listener.ResultCallback;

/**
 * 金币/结果弹窗：消息、主按钮、看视频按钮（flag）、附加按钮、关闭和广告位。
 * The double button answers true; the main button and close answer false, except in the count
 * form (newCountIntent), where the main button answers true.
 */
@ContentView(R.layout.activity_coin_dialog)
public class CoinDialogActivity extends NoBackActivity {

	// Callbacks cannot travel in an Intent: the factory parks them here and onCreate takes them.
	public static BoolCallback callback;
	public static ActionCallback actionCallback;

	@ViewInject(R.id.msgTv)
	public TextView msgTv;
	@ViewInject(R.id.btnTv)
	public TextView btnTv;
	@ViewInject(R.id.doubleTv)
	public View doubleTv;
	@ViewInject(R.id.extraBtnTv)
	public TextView extraBtnTv;
	@ViewInject(R.id.adLl)
	public View adLayout;
	@ViewInject(R.id.adPlaceholderV)
	public View adPlaceholder;
	@ViewInject(R.id.adFl)
	public FrameLayout adContainer;
	@ViewInject(R.id.fallbackIv)
	public View fallbackView;

	/**
	 * Read from the intent (0 if missing) and sent along with download and install tracking.
	 */
	public int adCode;
	public boolean adClicked;
	public boolean downloadToastShown;
	/**
	 * The interstitial used when the slot has no ad; it is destroyed with the page.
	 */
	public TTNativeExpressAd expressAd;
	/**
	 * The ad shown in the dialog's own slot.
	 */
	public TTNativeExpressAd slotAd;
	public BoolCallback resultCallback;
	public ActionCallback extraCallback;

	public static Intent newIntent(Context context, String msg, String extraBtn, String btn, boolean showDouble,
								   boolean showAd, int adCode, BoolCallback cb, ActionCallback action) {
		// Only one pending set of callbacks is held. A second call before the first page's
		// initData overwrites them.
		callback = cb;
		actionCallback = action;
		return new Intent(context, CoinDialogActivity.class)
				.putExtra("msg", msg)
				.putExtra("extra_btn", extraBtn)
				.putExtra("btn", btn)
				.putExtra("show_double", showDouble)
				.putExtra("show_ad", showAd)
				.putExtra("ad_code", adCode);
	}

	/** The count form: no double button; its labelled button answers true, so the caller plays the videos. */
	public static Intent newCountIntent(Context context, String msg, String btn, int count, boolean showAd,
										int adCode, BoolCallback cb) {
		// Reuses newIntent with no extra button and no double button, then adds btn_result true.
		return newIntent(context, msg, null, btn, false, showAd, adCode, cb, null).putExtra("btn_result", true);
	}

	@Override
	public void initData() {
		// The statics are cleared right away, so this page keeps its own copies and the next
		// newIntent starts empty.
		resultCallback = callback;
		extraCallback = actionCallback;
		callback = null;
		actionCallback = null;
		Intent intent = getIntent();
		adCode = intent.getIntExtra("ad_code", 0);
		msgTv.setText(intent.getStringExtra("msg"));
		btnTv.setText(intent.getStringExtra("btn"));
		// Missing flags default to false, so the double button and the ad stay off unless
		// requested.
		doubleTv.setVisibility(intent.getBooleanExtra("show_double", false) ? View.VISIBLE : View.GONE);
		String extra = intent.getStringExtra("extra_btn");
		// An empty or missing label hides the extra button.
		extraBtnTv.setVisibility(TextUtils.isEmpty(extra) ? View.GONE : View.VISIBLE);
		extraBtnTv.setText(extra);
		if (intent.getBooleanExtra("show_ad", false)) {
			loadAd();
		}
	}

	public void loadAd() {
		slotAd = AdManager.getInstance().pollExpressAd();
		if (slotAd == null) {
			// The slot is empty, so the interstitial path is taken.
			showFallbackContent();
			return;
		}
		slotAd.setExpressInteractionListener(new CoinDialogAdListener(this));
		slotAd.setDislikeCallback(this, new CoinDislikeCallback(this));
		// 4: 下载类广告
		if (slotAd.getInteractionType() == 4) {
			slotAd.setDownloadListener(new CoinDownloadListener(this));
		}
		slotAd.render();
	}

	/** With no ad in the slot, the dialog offers an interstitial instead. */
	public void showFallbackContent() {
		fallbackView.setVisibility(View.VISIBLE);
		// Polled at most once per page; a later call keeps the first interstitial.
		if (expressAd == null) {
			expressAd = AdManager.getInstance().pollInteractionAd();
			if (expressAd != null) {
				expressAd.setExpressInteractionListener(new CoinAdInteractionListener(this));
				expressAd.render();
			}
		}
	}

	/** A dialog that carries no message exists only for its ad. */
	public void closeIfNeeded() {
		// A dialog with an empty or missing message finishes as soon as this runs.
		if (TextUtils.isEmpty(msgTv.getText())) {
			finish();
		}
	}

	/** The ad reward (page/ad/receive), given when the interstitial closes unclicked. */
	public void rewardCoin() {
		RewardManager manager = RewardManager.getInstance();
		RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/ad/receive"),
				new EntityCallback(manager, new ResultCallback() {
					@Override
					public void onSuccess(Object msg) {
						// The server's message is shown on success; failures show nothing.
						ToastUtils.showShort(String.valueOf(msg));
					}

					@Override
					public void onError(Object msg) {
					}
				}));
	}

	public static void hideAdViews(CoinDialogActivity activity) {
		activity.adPlaceholder.setVisibility(View.GONE);
		activity.fallbackView.setVisibility(View.GONE);
	}

	public static void onDownloadComplete(CoinDialogActivity activity, String fileName, String appName) {
		EventTracker.getInstance().trackDownload(activity, activity.adCode);
	}

	public static void onInstallComplete(CoinDialogActivity activity, String fileName, String appName) {
		EventTracker.getInstance().trackInstall(activity, activity.adCode);
		// Saved to SharedPreferences under is_app_installed as true.
		SPUtils.getInstance().put("is_app_installed", true);
	}

	@Event(R.id.btnTv)
	private void onBtnClick(View view) {
		// Only newCountIntent sets btn_result, so in the normal form this button answers false.
		choose(getIntent().getBooleanExtra("btn_result", false));
	}

	@Event(R.id.doubleTv)
	private void onDoubleClick(View view) {
		choose(true);
	}

	@Event(R.id.closeTv)
	private void onCloseClick(View view) {
		choose(false);
	}

	@Event(R.id.extraBtnTv)
	private void onExtraClick(View view) {
		// The extra button does not close the page. The action runs and the dialog stays open.
		if (extraCallback != null) {
			extraCallback.onAction();
		}
	}

	public void choose(boolean result) {
		// The callback is read and cleared before it runs, so a second click cannot answer twice.
		finish();
		BoolCallback cb = resultCallback;
		resultCallback = null;
		if (cb != null) {
			cb.onResult(result);
		}
	}

	@Override
	public void onDestroy() {
		// Both ads are destroyed before super.onDestroy.
		if (slotAd != null) {
			slotAd.destroy();
		}
		if (expressAd != null) {
			expressAd.destroy();
		}
		super.onDestroy();
	}
}
