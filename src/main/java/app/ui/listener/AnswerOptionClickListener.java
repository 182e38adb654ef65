/*
 * Moves a tapped option's character into the selected blank of the answer grid. Once every key
 * cell is filled, it scores the answer, updates activity.streak and sends the result to the
 * server. It shares state with the activity's letterAdapter and optionAdapter. A filled LetterCell
 * remembers the option index it came from, and AnswerWordClickListener uses that index to hand the
 * character back.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import org.xutils.http.RequestParams;

import app.reward.server.RewardRequestHandler;
import app.model.IdiomRecord;
import app.model.LetterCell;
import app.model.TipItem;
import app.reward.PageSkipManager;
import app.reward.RewardCallback;
import app.util.Constants;
import app.util.DeviceUtil;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * 答案页选项点击监听器
 */
public class AnswerOptionClickListener implements OnItemClickListener {

    public final AnswerActivity activity;

    public AnswerOptionClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each early return below leaves both adapters and activity.streak unchanged.
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // No option is placed while the input text is empty; a tip is shown instead.
        if (ObjectUtils.isEmpty(activity.inputText.getText().toString())) {
            activity.showEmptyInputTip();
            return;
        }
        TipItem item = (TipItem) adapter.getData().get(position);
        // Deleted options are not placed. Options whose character was already used, with the tip
        // word cleared to "", are not placed either.
        if (item.isDel()) {
            return;
        }
        if (ObjectUtils.isEmpty(item.getTipWord())) {
            return;
        }
        // 获取当前选中的答案位置
        int selectPosition = activity.letterAdapter.getSelectedPosition();

        // -1 means no blank is selected, so there is nowhere to put the character.
        if (selectPosition == -1) {
            return;
        }
        // 获取当前位置的单词数据
        LetterCell cell = activity.letterAdapter.getItem(selectPosition);
        if (cell == null) {
            return;
        }

        // 只有空字符串才能填充
        if (ObjectUtils.isEmpty(cell.getWord())) {
            // 填充选项文字到答案位置
            cell.setWord(item.getTipWord());
            // Stores the option index so the word-click listener can return the character to this
            // exact option.
            cell.setPosition(position);
            activity.letterAdapter.setData(selectPosition, cell);

            // 清空此选项的文字
            item.setTipWord("");
            activity.optionAdapter.setData(position, item);

            // 检查答案是否正确
            List<LetterCell> letters = activity.letterAdapter.getData();
            boolean allFilled = true;
            boolean isCorrect = true;
            StringBuffer sb = new StringBuffer();

            // Scans only indices 1 to size-2, so the first and last cells are never checked; with
            // 6 cells, i runs from 1 to 4. Non-key cells are skipped. The first empty key cell
            // stops the scan and becomes the new selection, which moves the player straight to the
            // next blank.
            for (int i = 1; i < letters.size() - 1; i++) {
                LetterCell currentCell = letters.get(i);
                if (!currentCell.isKey()) {
                    continue;
                }
                if (ObjectUtils.isEmpty(currentCell.getWord())) {
                    allFilled = false;
                    activity.letterAdapter.selectPosition(i);
                    break;
                }
                sb.append(currentCell.getWord());
                // Correctness comes from each cell's own isCorrect flag, not from comparing the
                // assembled text.
                if (!currentCell.isCorrect()) {
                    isCorrect = false;
                }
            }
            // 检查所有答案是否已填充
            if (!allFilled) {
                // Only this branch refreshes the whole grid, which makes the new selection
                // visible.
                activity.letterAdapter.notifyDataSetChanged();
                return; // 还有空位，不验证答案
            }

            // 所有位置都已填充，验证答案
            if (isCorrect) {
                // A fully correct answer extends the run and any wrong full answer resets it. For
                // example, a streak of 3 becomes 4 on success and 0 on failure.
                activity.streak++;
            } else {
                activity.streak = 0;
            }

            PageSkipManager pageSkipManager = PageSkipManager.getInstance();

            final String correct = isCorrect ? "1" : "0";
            final IdiomRecord idiomRecord = activity.idiomRecord;

            // 两个参数都传给 RewardCallback
            final AnswerCallback answerCallback = new AnswerCallback(activity, isCorrect);
            // The server gets "1" or "0" plus the idiom id from activity.idiomRecord, which must
            // be non-null here. AnswerCallback receives the same boolean for the local follow-up.
            RequestParams param = pageSkipManager.buildRequestParams("page/idiom/answer");
            param.addBodyParameter(Constants.PARAM_CORRECT, correct);
            param.addBodyParameter(Constants.PARAM_IDIOM_ID, Long.valueOf(idiomRecord.getIdiomId()));
            RewardRequestHandler.getInstance().handleRequest(
                    param,
                    new RewardCallback(pageSkipManager, answerCallback)
            );
        }
    }
}
