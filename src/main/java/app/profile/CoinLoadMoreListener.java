/*
 * Bridges the adapter's load-more callback to CoinDetailFragment.requestLoadMore for the held
 * fragment, which fetches the next task page.
 */
package app.profile;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 加载更多
 */
public class CoinLoadMoreListener implements OnLoadMoreListener {

    public final CoinDetailFragment fragment;

    public CoinLoadMoreListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        CoinDetailFragment.requestLoadMore(fragment);
    }
}
