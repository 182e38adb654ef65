/*
 * Forwards a swipe-to-refresh gesture to BalanceDetailFragment.requestRefresh for the fragment it
 * was built with.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SkinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BalanceDetailFragment skinListFragment;

    public SkinRefreshListener(BalanceDetailFragment balanceDetailFragment) {
        this.skinListFragment = balanceDetailFragment;
    }

    @Override
    public void onRefresh() {
        BalanceDetailFragment.requestRefresh(this.skinListFragment);
    }
}
