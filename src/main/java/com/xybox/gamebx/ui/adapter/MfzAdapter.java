/*
 * Lists free goods with title, price and stock, plus progress shown as watched videos over
 * required videos; taps on exchangeTv arrive as child clicks.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.ShopGoods;

/**
 * 免费领商品适配器：看视频进度和兑换按钮
 */
public class MfzAdapter extends BaseQuickAdapter<ShopGoods, BaseViewHolder> {

    public MfzAdapter(List<ShopGoods> data) {
        super(R.layout.item_mfz, data);
        addChildClickViewIds(R.id.exchangeTv);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoods item) {
        // Progress is plain text, e.g. lookVideoCount 2 and videoCount 5 show "2/5".
        helper.setText(R.id.goodsTitleTv, item.getTitle())
                .setText(R.id.goodsPriceTv, "¥" + item.getPrice() + "  库存" + item.getStock())
                .setText(R.id.goodsVideoTv, item.getLookVideoCount() + "/" + item.getVideoCount());
    }
}
