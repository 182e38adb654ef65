/*
 * Shows recent withdrawals as rows of avatar, nickname, amount and time, drawn from a fixed list
 * with no paging.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.UserCard;

/**
 * 最近提现记录适配器
 */
public class GetCashNowAdapter extends BaseQuickAdapter<UserCard, BaseViewHolder> {

    public GetCashNowAdapter(List<UserCard> data) {
        super(R.layout.item_get_cash_now, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCard item) {
        // The avatar comes from a drawable resource id rather than a URL, and nowBottomV is set
        // GONE unless isShowBottom is true.
        helper.setImageResource(R.id.nowHeadIv, item.getHeadImgRes())
                .setText(R.id.nowNickNameTv, item.getNickName())
                .setText(R.id.nowCountTv, item.getCount())
                .setText(R.id.nowTimeTv, item.getTime())
                .setGone(R.id.nowBottomV, !item.isShowBottom());
    }
}
