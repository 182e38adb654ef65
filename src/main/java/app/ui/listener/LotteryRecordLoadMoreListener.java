package app.ui.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xybox.gamebx.ui.activity.LotteryRecordActivity;

public class LotteryRecordLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final LotteryRecordActivity activity;

    public LotteryRecordLoadMoreListener(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        LotteryRecordActivity.loadNextPage(activity);
    }

}
