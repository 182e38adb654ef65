/*
 * Shows the candidate characters for the fill-in idiom game, one per cell, on the option
 * background.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import app.model.TipItem;

/**
 * 成语填空的候选字，已用掉的字留出空位。
 */
public class AnswerOptionAdapter extends BaseQuickAdapter<TipItem, BaseViewHolder> {

    public AnswerOptionAdapter() {
        super(R.layout.item_answer_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, TipItem item) {
        // A cell keeps its place but hides its text when the item is deleted or its word is empty,
        // so the grid does not shift.
        helper.setText(R.id.wordTv, item.getTipWord())
                .setBackgroundResource(R.id.wordTv, R.drawable.bg_cell_option)
                .setVisible(R.id.wordTv, !item.isDel() && item.getTipWord().length() > 0);
    }
}
