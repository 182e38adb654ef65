/*
 * Draws the answer cells of the picture idiom game, highlighting the cell at selectedPosition and
 * hiding placeholder tiles while keeping their space.
 */
package com.xybox.gamebx.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import app.model.LetterTile;

/**
 * 看图猜成语的答案格（选中的一格高亮），两端的占位格不显示。
 */
public class PicLetterAdapter extends BaseQuickAdapter<LetterTile, BaseViewHolder> {

    /**
     * -1 selects nothing; setSelectedPosition only records the index, so the caller must notify
     * the adapter for the highlight to move.
     */
    public int selectedPosition = -1;

    public PicLetterAdapter() {
        super(R.layout.item_answer_word);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, LetterTile item) {
        helper.setText(R.id.wordTv, item.getShowWord())
                .setBackgroundResource(R.id.wordTv, helper.getLayoutPosition() == selectedPosition
                        ? R.drawable.bg_cell_selected : R.drawable.bg_cell_blank);
        // INVISIBLE rather than GONE keeps placeholders taking up room in the row.
        helper.itemView.setVisibility(item.isPlaceholder() ? View.INVISIBLE : View.VISIBLE);
    }
}
