/*
 * Bridges the list adapter's load-more event to the record screen: each request for more rows
 * calls LotteryRecordActivity.loadNextPage with the held activity.
 */
package app.ui.listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.xybox.gamebx.ui.activity.LotteryRecordActivity;

public class LotteryRecordLoadMoreListener implements OnLoadMoreListener {

    public final LotteryRecordActivity activity;

    public LotteryRecordLoadMoreListener(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        LotteryRecordActivity.loadNextPage(activity);
    }

}
