/*
 * Fills the picture-idiom answer one character at a time. A tap on a candidate word moves it into
 * the selected letter tile. The tiles are then scanned to pick the next empty slot or, when all
 * are full, to score the answer. A full answer updates the activity's correctStreak and is posted
 * through AnswerService with the image id, and PicAnswerRewardCallback receives the reward result.
 * It relies on letterAdapter's selection, wordAdapter and idiomQuestion staying in step.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import java.util.List;

import org.xutils.http.RequestParams;

import app.reward.server.RewardRequestHandler;
import app.model.IdiomQuestion;
import app.model.LetterTile;
import app.model.TipWord;
import app.reward.AnswerService;
import app.reward.RewardMoneyCallback;
import app.util.Constants;
import app.util.DeviceUtil;
import com.blankj.utilcode.util.ObjectUtils;

public class PicAnswerItemClickListener implements OnItemClickListener {

	public final PicAnswerActivity activity;

	public PicAnswerItemClickListener(PicAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		if (!DeviceUtil.isFastClick()) {
			return;
		}

		// answerView must already hold text; otherwise the empty-answer tip is shown and nothing
		// moves.
		if (ObjectUtils.isEmpty(activity.answerView.getText().toString())) {
			activity.showEmptyAnswerTip();
			return;
		}

		TipWord tipWord = (TipWord) adapter.getData().get(position);

		int selPos = activity.letterAdapter.getSelectedPosition();
		// A word already used is blank and is ignored, as is a tap when no tile is selected (-1).
		if (!ObjectUtils.isEmpty(tipWord.getShowWord()) && selPos != -1) {
			LetterTile letterTile = (LetterTile) activity.letterAdapter.getData().get(selPos);
			letterTile.setShowWord(tipWord.getShowWord());
			// The word's list position is stored on the tile, recording which candidate slot it
			// came from.
			letterTile.setPosition(position);

			activity.letterAdapter.setData(selPos, letterTile);

			// Blanking the candidate stops the same word from being placed twice.
			tipWord.setShowWord("");
			activity.wordAdapter.setData(position, tipWord);

			List<LetterTile> list = activity.letterAdapter.getData();
			StringBuffer sb = new StringBuffer();
			boolean completeAll = true;
			boolean completeAnswer = true;
			LetterTile tile = null;
			// Only indices 1 to size-2 are scanned, skipping the first and last tiles; with 6
			// tiles that is 1 through 4. The first empty tile becomes the new selection and ends
			// the scan.
			for (int i = 1; i < list.size() - 1; i++) {
				tile = list.get(i);
				if (ObjectUtils.isEmpty(tile.getShowWord())) {
					completeAll = false;
					completeAnswer = false;
					activity.letterAdapter.setSelectedPosition(i);
					break;
				}
				sb.append(tile.getShowWord());
				if (!tile.isCorrect()) {
					completeAnswer = false;
				}
			}
			// An incomplete answer only refreshes the tiles and waits for the next tap.
			if (!completeAll) {
				activity.letterAdapter.notifyDataSetChanged();

				return;
			}

			activity.letterAdapter.setSelectedPosition(-1);

			// Any wrong tile resets the streak to 0; a fully correct fill adds one.
			if (completeAnswer) {
				activity.correctStreak += 1;
			} else {
				activity.correctStreak = 0;
			}

			String answer = sb.toString();
			// A wrong answer is sent as "0" instead of the filled text.
			if (!completeAnswer) {
				answer = "0";
			}
			AnswerService answerService = AnswerService.getInstance();
			IdiomQuestion question = activity.idiomQuestion;
			PicAnswerRewardCallback callback = new PicAnswerRewardCallback(activity, completeAnswer);
			RequestParams params = answerService.buildRequestParams(AnswerService.ANSWER_URL);
			params.addBodyParameter(Constants.KEY_ANSWER, answer);
			params.addBodyParameter(Constants.KEY_IMAGE_ID, question.getImageId());
			RewardRequestHandler.getInstance().handleRequest(params, new RewardMoneyCallback(answerService, callback));
		}
	}
}
