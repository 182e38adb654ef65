package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Forwards pull-to-refresh to BalanceDetailFragment.requestRefresh for the fragment given at
 * construction.
 */
public class SkinRefreshListener implements SwipeRefreshLayout.h {
    public final BalanceDetailFragment skinListFragment;

    public SkinRefreshListener(BalanceDetailFragment balanceDetailFragment) {
        this.skinListFragment = balanceDetailFragment;
    }

    @Override
    public void a() {
        BalanceDetailFragment.requestRefresh(this.skinListFragment);
    }
}
