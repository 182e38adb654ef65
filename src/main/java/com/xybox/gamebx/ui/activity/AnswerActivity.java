/*
 * Runs the idiom-filling game. loadQuestion requests the current question through
 * RewardRequestHandler, and showQuestion turns the reply into a row of letter cells and a grid of
 * option words. Clicks on cells and options go to listener classes that receive this activity; its
 * public fields and static helpers are there for them. Skip requests the next question. Tip opens
 * TipAnswerDialogActivity with a callback, and showTipAnswer writes the keywords as the answer
 * text. A banner ad polled from the shared pool fills the top slot and is destroyed with the page.
 */
package com.xybox.gamebx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.adapter.AnswerLetterAdapter;
import com.xybox.gamebx.ui.adapter.AnswerOptionAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.model.HintPosition;
import app.model.IdiomRecord;
import app.model.LetterCell;
import app.model.TipItem;
import app.reward.AdManager;
import app.reward.PageSkipManager;
import app.reward.UserProgressCallback;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.AnswerDislikeListener;
import app.ui.listener.AnswerExpressAdListener;
import app.ui.listener.AnswerItemListHolder;
import app.ui.listener.AnswerOptionClickListener;
import app.ui.listener.AnswerResultCallback;
import app.ui.listener.AnswerStringListToken;
import app.ui.listener.AnswerWordClickListener;
import listener.ResultCallback;

/**
 * 成语填空：字格两端为装饰格，空格由下方候选字填入，填满后提交答案。
 */
@ContentView(R.layout.activity_answer)
public class AnswerActivity extends BaseActivity {

	@ViewInject(R.id.answerAdFl)
	public FrameLayout adContainer;
	@ViewInject(R.id.inputTv)
	public TextView inputText;
	@ViewInject(R.id.answerTv)
	public TextView answerText;
	@ViewInject(R.id.letterRv)
	public RecyclerView letterRv;
	@ViewInject(R.id.optionRv)
	public RecyclerView optionRv;

	public final AnswerLetterAdapter letterAdapter = new AnswerLetterAdapter();
	public final AnswerOptionAdapter optionAdapter = new AnswerOptionAdapter();
	public int streak;
	/**
	 * The question currently on screen. Skip uses its id and the tip uses its keywords, so both
	 * need a question to be loaded.
	 */
	public IdiomRecord idiomRecord;
	public TTNativeExpressAd bannerAd;

	@Override
	public void initViews() {
		// Both grids use six columns.
		letterRv.setLayoutManager(new GridLayoutManager(this, 6));
		letterRv.setAdapter(letterAdapter);
		optionRv.setLayoutManager(new GridLayoutManager(this, 6));
		optionRv.setAdapter(optionAdapter);
	}

	@Override
	public void initListeners() {
		letterAdapter.setOnItemClickListener(new AnswerWordClickListener(this));
		optionAdapter.setOnItemClickListener(new AnswerOptionClickListener(this));
	}

	@Override
	public void initData() {
		// The question request and the ad start together; neither waits for the other.
		loadQuestion();
		reloadAd();
	}

	public void loadQuestion() {
		PageSkipManager manager = PageSkipManager.getInstance();
		// The request for page/idiom/info carries PageSkipManager's common params.
		// UserProgressCallback receives the manager and wraps the result callback.
		RewardRequestHandler.getInstance().handleRequest(manager.buildRequestParams("page/idiom/info"),
				new UserProgressCallback(manager, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						showQuestion((IdiomRecord) result);
					}

					@Override
					public void onError(Object msg) {
						ToastUtils.showShort(String.valueOf(msg));
					}
				}));
	}

	/** idiomId -1: the day's limit is reached; the empty input then stops every tap. */
	public void showQuestion(IdiomRecord record) {
		idiomRecord = record;
		answerText.setText("");
		List<LetterCell> cells = new ArrayList<>();
		List<TipItem> options = new ArrayList<>();
		// With id -1, no cells or options are built. The cleared input text is what the skip and
		// tip clicks test.
		if (record.getIdiomId() == -1) {
			inputText.setText("");
			answerText.setText(R.string.str_idiom_limit);
		} else {
			Gson gson = new Gson();
			// Both lists are parsed from JSON strings held in the record. The holder and token
			// classes supply the generic list types.
			List<HintPosition> hints = gson.fromJson(record.getIdioms(), new AnswerItemListHolder(this).getType());
			List<String> words = gson.fromJson(record.getOptions(), new AnswerStringListToken(this).getType());
			// The two end cells are built with key false, so the first-key search below would pass
			// over them anyway.
			cells.add(new LetterCell(false));
			for (HintPosition hint : hints) {
				// isDefault 0 marks a blank to fill: its shown text starts empty and the word is
				// kept in the third argument. Any other value shows the word.
				boolean key = hint.getIsDefault() == 0;
				cells.add(new LetterCell(key, key ? "" : hint.getWords(), hint.getWords(), !key));
			}
			cells.add(new LetterCell(false));
			for (String word : words) {
				options.add(new TipItem(word, false));
			}
			// The question number is successNum + 1. With 3 solved out of 10, the title gets 4 and
			// 10.
			inputText.setText(getString(R.string.str_idiom_title, record.getSuccessNum() + 1, record.getCount()));
		}
		// Reset to -1 first, so a question with no key cell, or the limit case, leaves nothing
		// selected.
		letterAdapter.selectPosition(-1);
		// Runs from 1 to size - 2 to skip the end cells, and selects the first key. Hints with
		// isDefault 1,0,0,1 give the cells end, word, key, key, word, end, so position 2 is
		// selected.
		for (int i = 1; i < cells.size() - 1; i++) {
			if (cells.get(i).isKey()) {
				letterAdapter.selectPosition(i);
				break;
			}
		}
		letterAdapter.setList(cells);
		optionAdapter.setList(options);
	}

	public void showEmptyInputTip() {
		ToastUtils.showShort(R.string.str_idiom_limit);
	}

	public void reloadAd() {
		// On null no ad is ready, and the slot is hidden rather than left blank.
		bannerAd = AdManager.getInstance().pollExpressAd();
		if (bannerAd == null) {
			adContainer.setVisibility(View.GONE);
			return;
		}
		adContainer.setVisibility(View.VISIBLE);
		// The listeners are set before render, so the render outcome reaches them.
		bannerAd.setExpressInteractionListener(new AnswerExpressAdListener(this));
		bannerAd.setDislikeCallback(this, new AnswerDislikeListener(this));
		bannerAd.render();
	}

	public void launchPage(Class cls, Bundle bundle) {
		openActivity(cls, bundle);
	}

	public static void refreshAnswer(AnswerActivity activity) {
		activity.loadQuestion();
	}

	public static void startPage(AnswerActivity activity, Class cls, Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	/**
	 * Opens the page for a result, with request code 1403.
	 */
	public static void launchPageForResult(AnswerActivity activity, Class cls, Bundle bundle) {
		activity.openActivityForResult(cls, bundle, 1403);
	}

	/** The tip was taken: the answer is shown. */
	public static void showTipAnswer(AnswerActivity activity) {
		// Requires idiomRecord to be set. Its keywords fill the format slot of str_tip_answer.
		activity.answerText.setText(activity.getString(R.string.str_tip_answer, activity.idiomRecord.getKeywords()));
	}

	@Event(R.id.skipTv)
	private void onSkipClick(View view) {
		// An empty input text means no question has loaded or the daily limit was hit
		// (showQuestion clears it for id -1), so skip is refused.
		if (inputText.length() == 0) {
			showEmptyInputTip();
			return;
		}
		// The skipped idiom's id is passed as a string. The next question is requested as soon as
		// skipToPage returns.
		PageSkipManager.getInstance().skipToPage(this, String.valueOf(idiomRecord.getIdiomId()));
		loadQuestion();
	}

	@Event(R.id.tipTv)
	private void onTipClick(View view) {
		if (inputText.length() == 0) {
			showEmptyInputTip();
			return;
		}
		// The dialog gets the prompt text, the code 1401 and a callback holding this activity.
		startActivity(TipAnswerDialogActivity.newIntent(this, getString(R.string.str_tip_ask), 1401,
				new AnswerResultCallback(this)));
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before super.onDestroy, which releases the SDK's ad.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}
}
