/*
 * Receives the render and interaction callbacks of an ad inside the game list, tied to the
 * GameEntity that holds it. Clicks, shows and render failures reach AdConfig's listener as banner
 * events. A failed render also asks the list view to reload the ad for this holder, passing 1000,
 * and a successful render stores the view in the holder and refreshes the adapter.
 */
package c.k.a.ui;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import ad.events.AdConfig;
import ad.events.AdManager;
import game.entity.GameEntity;
import com.h5game.sdk.ui.GameListView;

public class ListAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final GameListView listView;
    public final GameEntity adHolder;

    public ListAdListener(GameListView listView, GameEntity adHolder) {
        this.listView = listView;
        this.adHolder = adHolder;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleBannerStatus(AdManager.AdEvent.CLICK);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleBannerStatus(AdManager.AdEvent.SHOW);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The reload is requested even when no listener is set, because it runs before the null
        // check.
        listView.reloadAd(adHolder,1000);
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleBannerStatus(AdManager.AdEvent.ERROR);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        adHolder.setAdView(view);
        // notifyDataSetChanged rebinds every item, so the holder's newly set view is drawn.
        listView.adapter.notifyDataSetChanged();
    }
}
