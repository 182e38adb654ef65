/*
 * Lists skin entries with a picture, title, description and one action button whose label and
 * color reflect an enabled, locked or off state. Taps on btn_enable are reported as child clicks.
 */
package com.xybox.gamebx.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.GameEntry;
import app.util.device.ImageLoader;

/**
 * 皮肤列表适配器：按钮显示解锁、开启或关闭
 */
public class BeautifyAdapter extends BaseQuickAdapter<GameEntry, BaseViewHolder> implements LoadMoreModule {

    public BeautifyAdapter(List<GameEntry> data) {
        super(R.layout.item_beautify, data);
        addChildClickViewIds(R.id.btn_enable);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameEntry item) {
        ImageLoader.loadImageIntoView(helper.getView(R.id.beautifyItemIv), item.getPicture(),
                R.mipmap.icon_launcher, getContext());
        // Locked means not unlocked and needing videos, so an entry with videoCount 0 is never
        // locked.
        boolean locked = !item.isUnlock() && item.getVideoCount() != 0;
        // Enabled wins over locked: enabled shows the disable label, locked shows the unlock label
        // and anything else shows the item's own button text, and the colors follow the same
        // order.
        helper.setText(R.id.beautifyItemTitleTv, item.getTitle())
                .setText(R.id.beautifyItemDesTv, item.describe)
                .setText(R.id.btn_enable, item.isEnable() ? getContext().getString(R.string.beautify_disable)
                        : locked ? getContext().getString(R.string.beautify_unlock) : item.getButton())
                .setBackgroundColor(R.id.btn_enable, ContextCompat.getColor(getContext(),
                        item.isEnable() ? R.color.beautify_on : locked ? R.color.beautify_locked : R.color.beautify_off));
    }
}
