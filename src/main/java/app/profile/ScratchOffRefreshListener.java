/*
 * Routes pull-to-refresh to ScratchOffFragment.requestRefresh, which reloads both the list and the
 * header in one request.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 */
public class ScratchOffRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ScratchOffFragment fragment;

    public ScratchOffRefreshListener(ScratchOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ScratchOffFragment.requestRefresh(fragment);
    }
}
