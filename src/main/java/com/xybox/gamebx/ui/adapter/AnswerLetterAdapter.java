/*
 * Renders the letter cells of a fill-in idiom row in the shared item_answer_word layout. Each
 * cell's background depends on whether it is a key cell and whether it sits at the selected
 * position.
 */
package com.xybox.gamebx.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import app.model.LetterCell;

/**
 * 成语填空的字格：给出的字、待填的空格（选中的一格高亮），两端的装饰格不显示。
 */
public class AnswerLetterAdapter extends BaseQuickAdapter<LetterCell, BaseViewHolder> {

    /**
     * -1 means no cell is selected; selectPosition only stores the index, so the caller must
     * refresh the list to redraw.
     */
    public int selectedPosition = -1;

    public AnswerLetterAdapter() {
        super(R.layout.item_answer_word);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, LetterCell item) {
        helper.setText(R.id.wordTv, item.getWord())
                .setBackgroundResource(R.id.wordTv, !item.isKey() ? R.drawable.bg_cell_fixed
                        : helper.getLayoutPosition() == selectedPosition ? R.drawable.bg_cell_selected : R.drawable.bg_cell_blank);
        helper.itemView.setVisibility(item.isKey() || item.isFill() ? View.VISIBLE : View.INVISIBLE);
    }
}
