package app.profile;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多
 */
public class CoinLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final CoinDetailFragment fragment;

    public CoinLoadMoreListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called by the adapter when the list nears its end; it forwards to loadMore.
     */
    @Override
    public void onLoadMoreRequested() {
        CoinDetailFragment.requestLoadMore(fragment);
    }
}
