/*
 * Lists coin history rows, writing describe, time and money into the item_cash_detail layout, with
 * load-more paging through LoadMoreModule.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.CashHistory;

/**
 * 金币明细适配器
 */
public class CoinDetailAdapter extends BaseQuickAdapter<CashHistory, BaseViewHolder> implements LoadMoreModule {

    public CoinDetailAdapter(List<CashHistory> data) {
        super(R.layout.item_cash_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashHistory item) {
        // detailStateTv is not set here, so it shows whatever the shared layout defines.
        helper.setText(R.id.detailDesTv, item.getDescribe())
                .setText(R.id.detailTimeTv, item.getTime())
                .setText(R.id.detailMoneyTv, item.getMoney());
    }
}
