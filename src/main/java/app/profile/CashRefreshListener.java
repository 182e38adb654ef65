/*
 * Passes each pull-to-refresh gesture to CashDetailFragment.requestRefresh, which reloads the
 * first notice page and replaces the list.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 */
public class CashRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CashDetailFragment fragment;

    public CashRefreshListener(CashDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CashDetailFragment.requestRefresh(fragment);
    }
}
