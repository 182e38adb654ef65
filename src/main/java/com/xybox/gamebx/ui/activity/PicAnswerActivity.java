/*
 * Runs the picture idiom quiz. loadQuestion fetches page/image/idiom, and showQuestion builds the
 * answer tiles and candidate words for the two adapters, whose click listeners handle filling the
 * tiles. The skip and tip buttons check answerView first: the empty text that the daily-limit
 * question leaves there routes every tap to showEmptyAnswerTip. reloadAd takes a banner from the
 * AdManager pool and onDestroy releases it.
 */
package com.xybox.gamebx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.adapter.PicLetterAdapter;
import com.xybox.gamebx.ui.adapter.PicWordAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.model.IdiomQuestion;
import app.model.LetterTile;
import app.model.TipWord;
import app.reward.AdManager;
import app.reward.AnswerService;
import app.reward.TaskStatusCallback;
import app.reward.server.RewardRequestHandler;
import app.ui.listener.PicAnswerAdDislikeListener;
import app.ui.listener.PicAnswerAdListener;
import app.ui.listener.PicAnswerCheckCallback;
import app.ui.listener.PicAnswerItemClickListener;
import app.ui.listener.PicAnswerLetterClickListener;
import app.ui.listener.PicAnswerWordListType;
import listener.ResultCallback;

/**
 * 看图猜成语：答案格两端为占位格，候选字点入选中的格，填满后提交答案。
 */
@ContentView(R.layout.activity_pic_answer)
public class PicAnswerActivity extends BaseActivity {

	@ViewInject(R.id.picAdFl)
	public FrameLayout adContainer;
	@ViewInject(R.id.answerTv)
	public TextView answerView;
	@ViewInject(R.id.hintTv)
	public TextView hintView;
	@ViewInject(R.id.picIv)
	public ImageView picView;
	@ViewInject(R.id.letterRv)
	public RecyclerView letterRv;
	@ViewInject(R.id.wordRv)
	public RecyclerView wordRv;

	/**
	 * The adapters are created with the object, so initViews and initListeners can use them in
	 * either order.
	 */
	public final PicLetterAdapter letterAdapter = new PicLetterAdapter();
	public final PicWordAdapter wordAdapter = new PicWordAdapter();
	public int correctStreak;
	/**
	 * The question now shown. Skip and the tip answer read its image id and idiom.
	 */
	public IdiomQuestion idiomQuestion;
	public boolean countAnswer = true;
	public TTNativeExpressAd bannerAd;

	@Override
	public void initViews() {
		// Both grids use six columns.
		letterRv.setLayoutManager(new GridLayoutManager(this, 6));
		letterRv.setAdapter(letterAdapter);
		wordRv.setLayoutManager(new GridLayoutManager(this, 6));
		wordRv.setAdapter(wordAdapter);
	}

	@Override
	public void initListeners() {
		wordAdapter.setOnItemClickListener(new PicAnswerItemClickListener(this));
		letterAdapter.setOnItemClickListener(new PicAnswerLetterClickListener(this));
	}

	@Override
	public void initData() {
		loadQuestion();
		reloadAd();
	}

	/** Loads the next question. */
	public void loadQuestion() {
		AnswerService service = AnswerService.getInstance();
		RewardRequestHandler.getInstance().handleRequest(service.buildRequestParams("page/image/idiom"),
				new TaskStatusCallback(service, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						showQuestion((IdiomQuestion) result);
					}

					@Override
					public void onError(Object msg) {
						ToastUtils.showShort(String.valueOf(msg));
					}
				}));
	}

	/** imageId "-1": the day's limit is reached; the empty answer text then stops every tap. */
	public void showQuestion(IdiomQuestion question) {
		idiomQuestion = question;
		// Clears any hint or tip answer left by the previous question.
		hintView.setText("");
		List<LetterTile> tiles = new ArrayList<>();
		List<TipWord> words = new ArrayList<>();
		if ("-1".equals(question.getImageId())) {
			answerView.setText("");
			hintView.setText(R.string.str_idiom_limit);
			picView.setImageResource(R.drawable.bg_pic_placeholder);
		} else {
			// The tiles are the idiom's characters between two LetterTile(true) ends. For example,
			// a four-character idiom gives six tiles, and indices 1 to 4 are the slots that take
			// letters.
			tiles.add(new LetterTile(true));
			for (char c : question.getIdiom().toCharArray()) {
				tiles.add(new LetterTile(String.valueOf(c), ""));
			}
			tiles.add(new LetterTile(true));
			// words is a JSON array string, and each word keeps its original index i in TipWord.
			List<String> list = new Gson().fromJson(question.getWords(), new PicAnswerWordListType(this).getType());
			for (int i = 0; i < list.size(); i++) {
				words.add(new TipWord(list.get(i), i));
			}
			// Shows the question number as successNum + 1 out of count. For example, successNum 2
			// and count 10 fill str_idiom_title with 3 and 10.
			answerView.setText(getString(R.string.str_idiom_title, question.getSuccessNum() + 1, question.getCount()));
			Glide.with(this).load(question.getIcon()).placeholder(R.drawable.bg_pic_placeholder)
					.error(R.drawable.bg_pic_placeholder).into(picView);
		}
		// Selection starts at 1, the first slot after the leading end tile, or -1 when the limit
		// case built no tiles.
		letterAdapter.setSelectedPosition(tiles.isEmpty() ? -1 : 1);
		letterAdapter.setList(tiles);
		wordAdapter.setList(words);
	}

	public void showEmptyAnswerTip() {
		ToastUtils.showShort(R.string.str_idiom_limit);
	}

	/** Shows a banner; a disliked one is replaced. */
	public void reloadAd() {
		// Each call takes a new ad from the shared pool and stores it in bannerAd. An empty pool
		// hides the container.
		bannerAd = AdManager.getInstance().pollExpressAd();
		if (bannerAd == null) {
			adContainer.setVisibility(View.GONE);
			return;
		}
		adContainer.setVisibility(View.VISIBLE);
		bannerAd.setExpressInteractionListener(new PicAnswerAdListener(this));
		bannerAd.setDislikeCallback(this, new PicAnswerAdDislikeListener(this));
		bannerAd.render();
	}

	/** The tip was taken: the answer is shown. */
	public static void showTipAnswer(PicAnswerActivity activity) {
		// Reads idiomQuestion directly, so a question must already be loaded.
		activity.hintView.setText(activity.getString(R.string.str_tip_answer, activity.idiomQuestion.getIdiom()));
	}

	public static void launchPage(PicAnswerActivity activity, Class cls, Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	public static void launchPageForResult(PicAnswerActivity activity, Class cls, Bundle bundle) {
		activity.openActivityForResult(cls, bundle, 1503);
	}

	@Event(R.id.skipTv)
	private void onSkipClick(View view) {
		// An empty title is the limit state set by showQuestion, so no skip is sent.
		if (answerView.length() == 0) {
			showEmptyAnswerTip();
			return;
		}
		// loadQuestion runs right after skipImage returns, not from a callback of it.
		AnswerService.getInstance().skipImage(this, idiomQuestion.getImageId());
		loadQuestion();
	}

	@Event(R.id.tipTv)
	private void onTipClick(View view) {
		if (answerView.length() == 0) {
			showEmptyAnswerTip();
			return;
		}
		startActivity(TipAnswerDialogActivity.newIntent(this, getString(R.string.str_tip_ask), 1501,
				new PicAnswerCheckCallback(this)));
	}

	@Override
	public void onDestroy() {
		// The banner is released before super.onDestroy runs.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}
}
