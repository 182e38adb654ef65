/*
 * Lists withdrawal records, filling describe, time, money and state into the shared
 * item_cash_detail row, with the LoadMoreModule paging footer.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.WithdrawState;

/**
 * 提现记录适配器
 */
public class CashDetailAdapter extends BaseQuickAdapter<WithdrawState, BaseViewHolder> implements LoadMoreModule {

    public CashDetailAdapter(List<WithdrawState> data) {
        super(R.layout.item_cash_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawState item) {
        helper.setText(R.id.detailDesTv, item.getDescribe())
                .setText(R.id.detailTimeTv, item.getTime())
                .setText(R.id.detailMoneyTv, item.getMoney())
                .setText(R.id.detailStateTv, item.getState());
    }
}
