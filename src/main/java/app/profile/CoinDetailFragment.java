/*
 * Shows a paged list of task records from the ContentApi singleton, with pull-to-refresh and
 * load-more. CoinRefreshListener and CoinLoadMoreListener route the gestures through the static
 * requestRefresh and requestLoadMore to refreshData and loadMore. refreshData asks loadTasks for
 * KEY_TASK_PATH and replaces the rows, while loadMore passes the stored taskCursor and appends.
 * After each successful response the cursor is reread from ContentApi, and an empty cursor
 * disables load-more. initView creates coinAdapter and starts the first refresh, so both loaders
 * depend on it having run.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;
import com.xybox.gamebx.ui.adapter.CoinDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseFragment;
import listener.ResultCallback;
import app.reward.ContentApi;
import com.lib.common.util.ToastUtil;
import common.dev.android.utils.check.AppUtils;

/**
 * xUtils binds this layout and fills the two ViewInject fields below from it.
 */
@ContentView(R.layout.fragment_detail_coin)
public class CoinDetailFragment extends BaseFragment {

    @ViewInject(R.id.coinDetailSrl)
    public SwipeRefreshLayout coinRefreshLayout;
    @ViewInject(R.id.coinDetailRv)
    public RecyclerView coinRecyclerView;
    /**
     * Created in initView and null before that; both loaders dereference it.
     */
    public CoinDetailAdapter coinAdapter;

    public CoinDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coinRecyclerView.setLayoutManager(layoutManager);
        coinAdapter = new CoinDetailAdapter(new ArrayList<>());
        // The listener objects hold this fragment and call back through the static request
        // methods.
        coinAdapter.getLoadMoreModule().setOnLoadMoreListener(new CoinLoadMoreListener(this));
        coinRefreshLayout.setOnRefreshListener(new CoinRefreshListener(this));
        // The adapter shows this view instead of rows while its list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_cash_detail_view, null);
        coinRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setEmptyView(emptyView);

        // setRefreshing(true) does not fire the refresh listener, so the first load is started by
        // calling refreshData directly.
        coinRefreshLayout.setRefreshing(true);
        refreshData();
    }

    /**
     * 加载更多
     */
    public static void requestLoadMore(CoinDetailFragment fragment) {
        // Entry point for CoinLoadMoreListener. It forwards to loadMore.
        fragment.loadMore();
    }

    public static void requestRefresh(CoinDetailFragment fragment) {
        fragment.refreshData();
    }

    public final void loadMore() {
        // 加载更多数据
        String cursor = ContentApi.getInstance().taskCursor;
        // With an empty taskCursor no next page is known, so a toast replaces the request.
        if (AppUtils.isEmpty(cursor)) {
            ToastUtil.showResource(R.string.str_no_more_data, Toast.LENGTH_SHORT);
            return;
        }
        // The cursor left by the previous response selects the next page.
        ContentApi.getInstance().loadTasks(cursor, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    List list = (List) response;
                    // Appends to the current rows. A null response appends nothing but still ends
                    // the loading state.
                    coinAdapter.addData(list);
                }
                coinRefreshLayout.setRefreshing(false);
                // The loading state ends first, then the cursor the response left in ContentApi
                // decides whether load-more stays on. For example, an empty cursor disables it.
                coinAdapter.getLoadMoreModule().loadMoreComplete();
                ContentApi api = ContentApi.getInstance();
                boolean hasMore = !AppUtils.isEmpty(api.taskCursor);
                coinAdapter.getLoadMoreModule().setEnableLoadMore(hasMore);
            }

            @Override
            public void onError(Object error) {
                coinRefreshLayout.setRefreshing(false);
                // A failed page disables load-more and shows the failure footer until a refresh
                // succeeds.
                coinAdapter.getLoadMoreModule().setEnableLoadMore(false);
                coinAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    public final void refreshData() {
        // Load-more is turned off first so no page request with the old cursor can start during
        // the refresh, and old footers are removed.
        coinAdapter.getLoadMoreModule().setEnableLoadMore(false);
        coinAdapter.removeAllFooterView();
        // The path key fetches the first page rather than continuing from a cursor.
        ContentApi.getInstance().loadTasks(ContentApi.KEY_TASK_PATH, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    List list = (List) response;
                    // Replaces every row. A null response keeps the previous rows.
                    coinAdapter.setNewData(list);
                }
                coinRefreshLayout.setRefreshing(false);
                ContentApi api = ContentApi.getInstance();
                boolean hasMore = !AppUtils.isEmpty(api.taskCursor);
                // Load-more is re-enabled only when the refreshed taskCursor is non-empty.
                coinAdapter.getLoadMoreModule().setEnableLoadMore(hasMore);
                coinAdapter.getLoadMoreModule().loadMoreComplete();
            }

            @Override
            public void onError(Object error) {
                coinRefreshLayout.setRefreshing(false);
                coinAdapter.getLoadMoreModule().setEnableLoadMore(false);
                // A failed refresh leaves load-more off until a later refresh succeeds.
                coinAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so MobclickAgent pairs the start and end
        // events.
        MobclickAgent.onPageStart("DetailCoinFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetailCoinFragment");
    }
}
