package app.profile;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards load-more requests to BalanceDetailFragment.requestLoadMore for the fragment given at
 * construction.
 */
public class SkinLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BalanceDetailFragment skinListFragment;

    public SkinLoadMoreListener(BalanceDetailFragment balanceDetailFragment) {
        this.skinListFragment = balanceDetailFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        BalanceDetailFragment.requestLoadMore(this.skinListFragment);
    }
}
