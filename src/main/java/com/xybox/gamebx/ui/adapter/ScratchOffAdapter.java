/*
 * Lists scratch-card entries with title, description, button text and icon, tinting each row by
 * its optional bgColor. Rows of type -1 are drawn at alpha 0.4 and all others at 1, reset on every
 * bind.
 */
package com.xybox.gamebx.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.ActivityInfo;
import app.util.device.ImageLoader;

/**
 * 刮刮乐列表适配器
 */
public class ScratchOffAdapter extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> implements LoadMoreModule {

    public ScratchOffAdapter(List<ActivityInfo> data) {
        super(R.layout.item_scratch_off, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityInfo item) {
        // All three texts are set on every bind, so a reused row shows only the current item's
        // text.
        helper.setText(R.id.scratchItemTitleTv, item.getTitle())
                .setText(R.id.scratchItemDesTv, item.getDescribe())
                .setText(R.id.scratchItemBtnTv, item.getButton());
        // A non-empty bgColor must be parseable by Color.parseColor, e.g. "#FFAA00", or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(item.bgColor)) {
            helper.setBackgroundColor(R.id.scratchItemLl, Color.parseColor(item.bgColor));
        }
        ImageLoader.loadImageIntoView(helper.getView(R.id.scratchItemIconIv), item.getIcon(),
                R.mipmap.img_lottery_time, getContext());
        // 类型-1不可点击，置灰显示
        helper.itemView.setAlpha(item.getType() == -1 ? 0.4f : 1f);
    }
}
