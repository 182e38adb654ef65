/*
 * Builds and shows a confirmation dialog from a layout, with a title, a confirm button, an
 * optional cancel button and a container for a native ad. show() takes the first ad from
 * AdManager.nativeAds, attaches a DialogAdListener that fills adContainer once rendering succeeds,
 * and tops up the pool; with an empty pool it triggers a preload and reports NOT_FOUND instead.
 * Each button passes its choice to the callback, dismisses the dialog and destroys the ad.
 */
package c.k.a.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.game.sdk.LayoutIds;
import com.game.sdk.StyleIds;
import com.game.sdk.ViewIds;
import ad.events.AdConfig;
import ad.events.AdManager;

public class GameDialog {

    public String title;
    public String cancelText;
    public String confirmText;
    /**
     * Needed for the dialog to close: both button handlers act, including dismiss(), only when it
     * is non-null, and the dialog cannot be cancelled any other way.
     */
    public DialogCallback callback;
    public TTNativeExpressAd expressAd;
    /**
     * Assigned in show() and read by DialogAdListener.onRenderSuccess; null before show() runs.
     */
    public FrameLayout adContainer;

    public GameDialog(String title, String cancelText, String confirmText, DialogCallback callback) {
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    public void show(Context ctx){
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(LayoutIds.layout_game_dialog,null);
        TextView tvTitle = view.findViewById(ViewIds.tv_title);
        Button btnOk = view.findViewById(ViewIds.btn_ok);
        Button btnCancel = view.findViewById(ViewIds.btn_cancel);
        // Must be set before render() below, since the render callback writes into this container.
        adContainer = view.findViewById(ViewIds.ad_view);
        tvTitle.setText(this.title);
        btnOk.setText(this.confirmText);
        // Hidden by default and shown only when a cancel label was given.
        btnCancel.setVisibility(View.GONE);

        if (this.cancelText!=null){
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(this.cancelText);
        }

        AdManager mgr = AdManager.getInstance();
        // With an empty pool the dialog shows no ad this time; the preload is asynchronous, so any
        // ads it loads serve only later dialogs.
        if (mgr.nativeAds.size()<1){
            mgr.preloadNativeAds();
            if (AdConfig.getInstance().listener!=null){
                AdConfig.AdListener listener = AdConfig.getInstance().listener;
                listener.handleInterstitialStatus(AdManager.AdEvent.NOT_FOUND);
            }
            expressAd = null;
        }else{
            // The head is removed so the same ad is never handed out twice. A refill follows when
            // fewer than 2 remain: 3 ads leave 2 and no request, while 2 leave 1 and a request.
            expressAd = mgr.nativeAds.get(0);
            mgr.nativeAds.remove(0);
            if (mgr.nativeAds.size()<2){
                mgr.preloadNativeAds();
            }
        }

        if (expressAd!=null){
            // The listener is attached before render() so the render result reaches it.
            expressAd.setExpressInteractionListener(new DialogAdListener(GameDialog.this));
            expressAd.render();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, StyleIds.GameDialogStyle);
        builder.setView(view);
        // Back presses and outside taps do not close the dialog; only the buttons do.
        builder.setCancelable(false);

        final Dialog dialog = builder.create();
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onResult(true);
                    dialog.dismiss();
                    // Destroyed after dismissing and then cleared, so a second click does not
                    // destroy the same ad again.
                    if (expressAd!=null){
                        expressAd.destroy();
                        expressAd = null;
                    }
                }
            }
        });

        // A click handler is attached only when the cancel button was made visible.
        if (cancelText!=null){
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback!=null){
                        callback.onResult(false);
                        dialog.dismiss();
                        if (expressAd!=null){
                            expressAd.destroy();
                            expressAd = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives true from the confirm button and false from the cancel button.
     */
    public interface DialogCallback{
        void onResult(boolean confirm);

    }
}
