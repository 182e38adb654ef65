/*
 * Connects a SwipeRefreshLayout pull gesture to the static LotteryRecordActivity.refreshRecords,
 * passing the activity this listener was built with.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xybox.gamebx.ui.activity.LotteryRecordActivity;

/**
 * 抽奖记录刷新监听器
 */
public class LotteryRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final LotteryRecordActivity activity;

    public LotteryRecordRefreshListener(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LotteryRecordActivity.refreshRecords(activity);
    }
}
