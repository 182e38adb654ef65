package c.k.a.ui;

import c.d.a.a.c_2;

import ad.events.AdManager;
import com.h5game.sdk.ui.GameListView;

public class ListRefreshTask implements Runnable{
    public final GameListView listView;

    public ListRefreshTask(GameListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        AdManager.getInstance().loadDialogAds(c_2.a(listView.getWidth()));
    }
}
