/*
 * Shows the candidate characters of the picture idiom game on the option background.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import app.model.TipWord;

/**
 * 看图猜成语的候选字，已用掉的字留出空位。
 */
public class PicWordAdapter extends BaseQuickAdapter<TipWord, BaseViewHolder> {

    public PicWordAdapter() {
        super(R.layout.item_answer_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, TipWord item) {
        // An empty showWord hides the text but keeps the cell, leaving a gap where a used
        // character was.
        helper.setText(R.id.wordTv, item.getShowWord())
                .setBackgroundResource(R.id.wordTv, R.drawable.bg_cell_option)
                .setVisible(R.id.wordTv, item.getShowWord().length() > 0);
    }
}
