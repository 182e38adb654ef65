/*
 * Lists the user's lottery records with pull-to-refresh and paging. refreshRecords turns load-more
 * off and loads RECORD_PATH as a fresh list, while loadNextPage loads the path held in
 * GroupListService.nextPage. load replaces or appends the flattened groups and then sets the
 * load-more footer from nextPage, where an empty value means there are no further pages.
 * initListeners uses adapter, so it relies on initViews having created it.
 */
package com.xybox.gamebx.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.common.util.ToastUtil;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.adapter.LotteryRecordAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.model.StageInfo;
import app.reward.GroupListService;
import app.ui.listener.LotteryRecordItemClickListener;
import app.ui.listener.LotteryRecordLoadMoreListener;
import app.ui.listener.LotteryRecordRefreshListener;
import listener.ResultCallback;

/**
 * 我的开奖记录：下拉刷新，按 nextPage 加载更多
 */
@ContentView(R.layout.activity_lottery_record)
public class LotteryRecordActivity extends BaseActivity {
    /**
     * Path of the first page only. Later pages use whatever path nextPage holds.
     */
    public static final String RECORD_PATH = "page/lottery/records";
    @ViewInject(R.id.recordSrl)
    public SwipeRefreshLayout recordSrl;
    @ViewInject(R.id.recordRv)
    public RecyclerView recordRv;
    public LotteryRecordAdapter adapter;

    @Override
    public void initListeners() {
        recordSrl.setOnRefreshListener(new LotteryRecordRefreshListener(this));
        adapter.getLoadMoreModule().setOnLoadMoreListener(new LotteryRecordLoadMoreListener(this));
        adapter.setOnItemClickListener(new LotteryRecordItemClickListener(this));
    }

    @Override
    public void initViews() {
        adapter = new LotteryRecordAdapter(new ArrayList<>());
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        recordRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recordSrl.setRefreshing(true);
        refreshRecords(this);
    }

    public static void refreshRecords(LotteryRecordActivity activity) {
        // Load-more stays off while the first page reloads, so no page request starts in the
        // middle of a refresh. onSuccess turns it back on.
        activity.adapter.getLoadMoreModule().setEnableLoadMore(false);
        activity.load(RECORD_PATH, true);
    }

    public static void loadNextPage(LotteryRecordActivity activity) {
        String next = GroupListService.getInstance().nextPage;
        // An empty nextPage means the last page has been shown, so the footer shows its end state
        // and no request is sent.
        if (next.isEmpty()) {
            activity.adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        activity.load(next, false);
    }

    public void load(String path, boolean refresh) {
        GroupListService.getInstance().loadGroups(path, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                recordSrl.setRefreshing(false);
                // A null result is treated as an empty list, so a refresh then clears the list.
                List<StageInfo> groups = result == null ? new ArrayList<>() : (List<StageInfo>) result;
                if (refresh) {
                    adapter.setNewData(GroupListService.getInstance().flattenGroups(groups));
                } else {
                    adapter.addData(GroupListService.getInstance().flattenGroups(groups));
                }
                // Load-more is turned back on only here. After a failed refresh it stays off until
                // the next successful load.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                if (GroupListService.getInstance().nextPage.isEmpty()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError(Object msg) {
                recordSrl.setRefreshing(false);
                ToastUtil.show(msg + "");
                // The footer is put into its failed state on every error, including a failed
                // refresh.
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
