/*
 * Lists balance entries, each row showing describe, time and money in the item_cash_detail layout;
 * LoadMoreModule enables the library's paging footer.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.CashDetail;

/**
 * 余额明细适配器
 */
public class BalanceDetailAdapter extends BaseQuickAdapter<CashDetail, BaseViewHolder> implements LoadMoreModule {

    public BalanceDetailAdapter(List<CashDetail> data) {
        super(R.layout.item_cash_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashDetail item) {
        // Uses the same row layout as the coin and withdrawal lists but leaves detailStateTv
        // untouched.
        helper.setText(R.id.detailDesTv, item.getDescribe())
                .setText(R.id.detailTimeTv, item.getTime())
                .setText(R.id.detailMoneyTv, item.getMoney());
    }
}
