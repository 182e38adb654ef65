/*
 * Runs when the task list is swiped to refresh: sets the fragment's needReload flag, reloads the
 * win-cash list, then requests a refresh.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class TaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WinCashFragment taskFragment;

    public TaskRefreshListener(WinCashFragment fragment) {
        this.taskFragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The flag is set first, before loadWinCashList runs.
        this.taskFragment.needReload = true;
        this.taskFragment.loadWinCashList();
        this.taskFragment.requestRefresh();
    }
}
