/*
 * Requests another list ad sized to the list view's current width in dp.
 */
package c.k.a.ui;

import com.blankj.utilcode.util.SizeUtils;

import ad.events.AdManager;
import com.h5game.sdk.ui.GameListView;

public class ListRefreshTask implements Runnable{
    public final GameListView listView;

    public ListRefreshTask(GameListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // A view with zero width yields 0, which makes loadListAds fall back to the screen width
        // minus 16.
        AdManager.getInstance().loadListAds(SizeUtils.px2dp(listView.getWidth()));
    }
}
