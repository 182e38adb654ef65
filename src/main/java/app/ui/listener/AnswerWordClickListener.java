/*
 * Handles taps on the answer grid. Tapping a key cell selects it, and if the cell holds a
 * character, that character goes back to the option it came from and the cell is emptied. It
 * relies on the option index that AnswerOptionClickListener stored in the cell.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.AnswerActivity;

import app.model.LetterCell;
import app.model.TipItem;
import app.util.DeviceUtil;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * 答案页单词点击监听器
 */
public class AnswerWordClickListener implements OnItemClickListener {

    public final AnswerActivity activity;

    public AnswerWordClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        if (ObjectUtils.isEmpty(activity.inputText.getText().toString())) {
            activity.showEmptyInputTip();
            return;
        }
        // 点击的是单词，设置选中状态并回退
        LetterCell cell = (LetterCell) adapter.getData().get(position);
        // Non-key cells cannot be selected or cleared.
        if (!cell.isKey()) {
            return;
        }
        // 设置当前选中的答案位置
        activity.letterAdapter.selectPosition(position);
        if (!ObjectUtils.isEmpty(cell.getWord())) {
            // 已填入文字时退回到原选项
            TipItem tipItem = (TipItem) activity.optionAdapter.getData().get(cell.getPosition());
            tipItem.setTipWord(cell.getWord());
            activity.optionAdapter.setData(cell.getPosition(), tipItem);

            // 清空当前位置的单词
            cell.setWord("");
            cell.setPosition(-1);
            activity.letterAdapter.setData(position, cell);
        }
        // The grid is refreshed even when the cell was already empty, so the selection change is
        // drawn.
        activity.letterAdapter.notifyDataSetChanged();
    }
}
