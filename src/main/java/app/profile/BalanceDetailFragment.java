/*
 * Shows a paged list of reward records from the ContentApi singleton, with pull-to-refresh and
 * load-more. refreshData asks loadRewards for KEY_REWARD_PATH and replaces the rows. loadMore
 * passes the stored rewardCursor and appends the result. After each successful response the code
 * rereads rewardCursor from the singleton, and an empty cursor turns load-more off, so that cursor
 * is the shared state that drives paging. initView creates balanceAdapter and starts the first
 * refresh, so both loaders depend on it having run.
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
import com.xybox.gamebx.ui.adapter.BalanceDetailAdapter;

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
@ContentView(R.layout.fragment_detail_balance)
public class BalanceDetailFragment extends BaseFragment {

    @ViewInject(R.id.balanceDetailSrl)
    public SwipeRefreshLayout balanceRefreshLayout;
    @ViewInject(R.id.balanceDetailRv)
    public RecyclerView balanceRecyclerView;
    /**
     * Created in initView and null before that; refreshData and loadMore both dereference it.
     */
    public BalanceDetailAdapter balanceAdapter;

    public BalanceDetailFragment() {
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
        balanceRecyclerView.setLayoutManager(layoutManager);
        balanceAdapter = new BalanceDetailAdapter(new ArrayList<>());
        // The adapter's load-more module calls loadMore when the list reaches its end, and
        // pull-to-refresh reuses refreshData, so user gestures and code share one path each.
        balanceAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        balanceRefreshLayout.setOnRefreshListener(this::refreshData);
        // The adapter shows this view in place of rows while its data list is empty, for example
        // after a refresh that returns no records.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_cash_detail_view, null);
        balanceRecyclerView.setAdapter(balanceAdapter);
        balanceAdapter.setEmptyView(emptyView);

        // setRefreshing(true) does not fire the refresh listener, so the spinner is started by
        // hand and refreshData is called directly. Each callback turns the spinner off again.
        balanceRefreshLayout.setRefreshing(true);
        refreshData();
    }

    /**
     * 加载更多
     */
    public static void requestLoadMore(BalanceDetailFragment fragment) {
        // Forwards to the instance method, giving callers a static way in.
        fragment.loadMore();
    }

    public static void requestRefresh(BalanceDetailFragment fragment) {
        fragment.refreshData();
    }

    /**
     * 加载更多
     */
    public final void loadMore() {
        // 加载更多数据
        String cursor = ContentApi.getInstance().rewardCursor;
        // An empty cursor means no further page is known, so a toast is shown and no request is
        // sent.
        if (AppUtils.isEmpty(cursor)) {
            ToastUtil.showResource(R.string.str_no_more_data, Toast.LENGTH_SHORT);
            return;
        }
        // The saved cursor, not the path key, selects which page comes back.
        ContentApi.getInstance().loadRewards(cursor, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    List list = (List) response;
                    // addData appends to the rows already shown. A null response adds nothing but
                    // still ends the loading state below.
                    balanceAdapter.addData(list);
                }
                balanceRefreshLayout.setRefreshing(false);
                // The footer's loading state ends first. Then the cursor the response left in
                // ContentApi decides whether the footer may trigger again. Example: a now-empty
                // cursor gives hasMore false, so further scrolling sends no request.
                balanceAdapter.getLoadMoreModule().loadMoreComplete();
                ContentApi api = ContentApi.getInstance();
                boolean hasMore = !AppUtils.isEmpty(api.rewardCursor);
                balanceAdapter.getLoadMoreModule().setEnableLoadMore(hasMore);
            }

            @Override
            public void onError(Object error) {
                balanceRefreshLayout.setRefreshing(false);
                // After a failed page, load-more is disabled and the footer is marked failed; only
                // a later successful refresh re-enables it.
                balanceAdapter.getLoadMoreModule().setEnableLoadMore(false);
                balanceAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    public final void refreshData() {
        // Load-more is switched off before the request so a scroll during the refresh cannot start
        // a page load with the old cursor, and old footers are cleared.
        balanceAdapter.getLoadMoreModule().setEnableLoadMore(false);
        balanceAdapter.removeAllFooterView();
        // The path key requests the first page instead of a cursor.
        ContentApi.getInstance().loadRewards(ContentApi.KEY_REWARD_PATH, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    List list = (List) response;
                    // setNewData replaces every row. A null response leaves the previous rows in
                    // place.
                    balanceAdapter.setNewData(list);
                }
                balanceRefreshLayout.setRefreshing(false);
                ContentApi api = ContentApi.getInstance();
                boolean hasMore = !AppUtils.isEmpty(api.rewardCursor);
                balanceAdapter.getLoadMoreModule().setEnableLoadMore(hasMore);
                balanceAdapter.getLoadMoreModule().loadMoreComplete();
            }

            @Override
            public void onError(Object error) {
                balanceRefreshLayout.setRefreshing(false);
                balanceAdapter.getLoadMoreModule().setEnableLoadMore(false);
                // Here loadMoreComplete is used rather than loadMoreFail, and load-more stays off
                // until a later refresh succeeds.
                balanceAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so MobclickAgent can pair the start and end
        // events.
        MobclickAgent.onPageStart("DetailBalanceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetailBalanceFragment");
    }
}
