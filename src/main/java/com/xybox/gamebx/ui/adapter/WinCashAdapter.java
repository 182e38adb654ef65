/*
 * Binds title rows and task rows from TaskItem. A task row adds its description, progress, reward
 * text, a button background chosen by state, and its icon.
 */
package com.xybox.gamebx.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import java.util.List;

import app.model.TaskItem;
import app.util.device.ImageLoader;

/**
 * Task list: section titles (item type 1) and task rows (item type 2).
 */
public class WinCashAdapter extends BaseMultiItemQuickAdapter<TaskItem, BaseViewHolder> implements LoadMoreModule {

    public WinCashAdapter(List<TaskItem> data) {
        super(data);
        addItemType(TaskItem.TYPE_TITLE, R.layout.item_win_cash_title);
        addItemType(TaskItem.TYPE_CONTENT, R.layout.item_win_cash_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskItem item) {
        // The title is set for both types, so both layouts must contain taskTitleTv; any
        // non-content type returns right after it.
        helper.setText(R.id.taskTitleTv, item.getTitle());
        if (item.getItemType() != TaskItem.TYPE_CONTENT) {
            return;
        }
        helper.setText(R.id.taskDesTv, item.getDes());
        // Progress shows as text, e.g. progress 3 of total 5 reads "3/5".
        helper.setText(R.id.taskProgressTv, item.getProgress() + "/" + item.getTotal());
        // state 2 = reward ready to claim, 3 = claimed, otherwise the task is still open
        helper.setText(R.id.taskBtnTv, item.getCoinContent());
        // Any state other than 2 or 3, including 0 or 1, gets the go button background.
        helper.setBackgroundResource(R.id.taskBtnTv, item.getState() == 2 ? R.drawable.shape_task_btn_claim
                : item.getState() == 3 ? R.drawable.shape_task_btn_done : R.drawable.shape_task_btn_go);
        ImageLoader.loadImageIntoView(helper.getView(R.id.taskIconIv), item.getIconUrl(), R.mipmap.icon_launcher, getContext());
    }
}
