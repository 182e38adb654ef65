/*
 * Receives the render and interaction callbacks of the native ad placed in a GameDialog. Clicks,
 * shows and render failures are reported to AdConfig's listener as interstitial events, while a
 * successful render puts the ad view into the dialog's container.
 */
package c.k.a.ui;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import ad.events.AdConfig;
import ad.events.AdManager;

public class DialogAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final GameDialog dialog;

    public DialogAdListener(GameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleInterstitialStatus(AdManager.AdEvent.CLICK);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleInterstitialStatus(AdManager.AdEvent.SHOW);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A failed render is only reported; the container keeps whatever the layout inflated, and
        // no reload is started here.
        if (AdConfig.getInstance().listener!=null){
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            listener.handleInterstitialStatus(AdManager.AdEvent.ERROR);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first keeps exactly one ad view in the container, even if rendering succeeds
        // more than once.
        dialog.adContainer.removeAllViews();
        dialog.adContainer.addView(view);
    }
}
