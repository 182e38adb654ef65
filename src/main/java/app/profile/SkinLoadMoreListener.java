/*
 * Forwards the list's load-more event to BalanceDetailFragment.requestLoadMore for the fragment it
 * was built with.
 */
package app.profile;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class SkinLoadMoreListener implements OnLoadMoreListener {
    public final BalanceDetailFragment skinListFragment;

    public SkinLoadMoreListener(BalanceDetailFragment balanceDetailFragment) {
        this.skinListFragment = balanceDetailFragment;
    }

    @Override
    public void onLoadMore() {
        BalanceDetailFragment.requestLoadMore(this.skinListFragment);
    }
}
