/*
 * Bridges the adapter's load-more callback to CashDetailFragment.requestLoadMore for the held
 * fragment, which fetches the next notice page.
 */
package app.profile;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 加载更多
 */
public class CashLoadMoreListener implements OnLoadMoreListener {

    public final CashDetailFragment fragment;

    public CashLoadMoreListener(CashDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        CashDetailFragment.requestLoadMore(fragment);
    }
}
