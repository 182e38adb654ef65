/*
 * Lists draw records as a title row for each stage, followed by a row of its numbers and level;
 * AnswerItem's item type chooses the layout.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.AnswerItem;
import app.model.AnswerOption;

/**
 * 开奖记录适配器：期号标题行和号码行
 */
public class LotteryRecordAdapter extends BaseMultiItemQuickAdapter<AnswerItem, BaseViewHolder> implements LoadMoreModule {

    public LotteryRecordAdapter(List<AnswerItem> data) {
        super(data);
        addItemType(AnswerItem.TYPE_TITLE, R.layout.item_lottery_title);
        addItemType(AnswerItem.TYPE_CONTENT, R.layout.item_lottery_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerItem item) {
        if (item.getItemType() == AnswerItem.TYPE_TITLE) {
            helper.setText(R.id.lotteryStageTv, item.getTitle());
            return;
        }
        StringBuilder balls = new StringBuilder();
        for (AnswerOption ball : item.getAnswer()) {
            // Each number prints as two digits, preceded by " | " when its color is 1 and by a
            // space otherwise; e.g. 3, then 15, then a color-1 ball 8 gives "03 15 | 08" after
            // trim.
            balls.append(ball.color == 1 ? " | " : " ").append(String.format("%02d", ball.number));
        }
        helper.setText(R.id.lotteryBallsTv, balls.toString().trim())
                .setText(R.id.lotteryLevelTv, item.getLevel());
    }
}
