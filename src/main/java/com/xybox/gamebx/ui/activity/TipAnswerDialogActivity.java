/*
 * Hint popup that shows tip text above a native express ad and reports only an OK tap back to the
 * caller. newIntent parks the BoolCallback in a static field and puts tip and ad_code in the
 * intent. initData moves the callback into resultCallback and clears the static, so each callback
 * is taken once.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.NoBackActivity;
import app.reward.AdManager;
import app.ui.listener.TipAnswerAdListener;
import app.ui.listener.TipAnswerDislikeCallback;
import app.ui.listener.TipAnswerDownloadListener;
import listener.BoolCallback;

/**
 * 答题提示弹窗：显示提示和广告位；“使用提示”回传 true，关闭不回传。
 */
@ContentView(R.layout.activity_tip_answer_dialog)
public class TipAnswerDialogActivity extends NoBackActivity {

	// Parked by newIntent, taken by onCreate (a callback cannot travel in an Intent).
	public static BoolCallback callback;

	@ViewInject(R.id.tipTv)
	public TextView tipTv;
	@ViewInject(R.id.loadingV)
	public View loadingView;
	@ViewInject(R.id.adLl)
	public View adLayout;
	@ViewInject(R.id.adFl)
	public FrameLayout adContainer;
	@ViewInject(R.id.fallbackIv)
	public View fallbackView;

	public int adCode;
	public boolean downloadToastShown;
	public TTNativeExpressAd expressAd;
	public BoolCallback resultCallback;

	public static Intent newIntent(Context context, String tip, int adCode, BoolCallback cb) {
		callback = cb;
		return new Intent(context, TipAnswerDialogActivity.class).putExtra("tip", tip).putExtra("ad_code", adCode);
	}

	@Override
	public void initData() {
		resultCallback = callback;
		// Clearing the static drops the reference to the caller's callback, so a later newIntent
		// starts from null.
		callback = null;
		adCode = getIntent().getIntExtra("ad_code", 0);
		tipTv.setText(getIntent().getStringExtra("tip"));
		expressAd = AdManager.getInstance().pollExpressAd();
		// With no pooled ad, both the loading view and the ad layout are hidden and the fallback
		// image shows instead.
		if (expressAd == null) {
			loadingView.setVisibility(View.GONE);
			adLayout.setVisibility(View.GONE);
			showFallbackContent();
			return;
		}
		expressAd.setExpressInteractionListener(new TipAnswerAdListener(this));
		expressAd.setDislikeCallback(this, new TipAnswerDislikeCallback(this));
		// 4: 下载类广告
		if (expressAd.getInteractionType() == 4) {
			expressAd.setDownloadListener(new TipAnswerDownloadListener(this));
		}
		expressAd.render();
	}

	public void showFallbackContent() {
		fallbackView.setVisibility(View.VISIBLE);
	}

	/** A dialog with no tip to show exists only for its ad. */
	public void closeIfNeeded() {
		// Checks the text actually set from the intent, so a null or empty tip counts as absent.
		if (tipTv.getText().length() == 0) {
			finish();
		}
	}

	@Event(R.id.okTv)
	private void onOkClick(View view) {
		// finish runs before the callback, so the callback fires while this page is already
		// closing; a close tap never invokes it.
		finish();
		if (resultCallback != null) {
			resultCallback.onResult(true);
		}
	}

	@Event(R.id.closeTv)
	private void onCloseClick(View view) {
		finish();
	}

	@Override
	public void onDestroy() {
		if (expressAd != null) {
			expressAd.destroy();
		}
		super.onDestroy();
	}
}
