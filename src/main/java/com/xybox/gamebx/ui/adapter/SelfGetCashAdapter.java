/*
 * Shows withdrawal amounts as plain strings, one per cell, in item_self_get_cash; each string is
 * displayed exactly as given.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

/**
 * 提现金额适配器
 */
public class SelfGetCashAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelfGetCashAdapter(List<String> data) {
        super(R.layout.item_self_get_cash, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.priceTv, item);
    }
}
