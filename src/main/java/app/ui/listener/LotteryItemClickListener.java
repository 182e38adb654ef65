/*
 * Item click handler for a lottery answer list: once a tap passes the click gate, it looks up the
 * tapped AnswerItem in the adapter's data.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.LotteryActivity;

import app.model.AnswerItem;
import app.util.DeviceUtil;

import java.util.List;

public class LotteryItemClickListener implements OnItemClickListener {

    public LotteryItemClickListener(LotteryActivity activity) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        List<AnswerItem> list = adapter.getData();
        // position indexes the adapter's data list directly, so it must be within bounds or get
        // throws IndexOutOfBoundsException.
        AnswerItem item = list.get(position);

    }

}
