/*
 * Passes each pull-to-refresh gesture to CoinDetailFragment.requestRefresh, which reloads the
 * first task page and replaces the list.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 */
public class CoinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CoinDetailFragment fragment;

    public CoinRefreshListener(CoinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CoinDetailFragment.requestRefresh(fragment);
    }
}
