/*
 * Receives taps on the lottery record list. It applies the DeviceUtil.isFastClick() guard, then
 * casts the tapped row to AnswerItem.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.LotteryRecordActivity;

import app.model.AnswerItem;
import app.util.DeviceUtil;

/**
 * 抽奖记录列表项点击监听器
 */
public class LotteryRecordItemClickListener implements OnItemClickListener {

    public LotteryRecordItemClickListener(LotteryRecordActivity activity) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // Rows in this adapter must be AnswerItem instances, or the cast throws
        // ClassCastException.
        final AnswerItem item = (AnswerItem) adapter.getData().get(position);

    }


}
