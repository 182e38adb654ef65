/*
 * Handles the sign-in dialog's express ad and runs the work of every callback on the UI thread
 * through x.task().autoPost. Click, show and render failure are reported to EventTracker with id
 * 2, via trackOpen, trackLoad and trackClick. A render failure collapses the ad area, shows
 * fallback content and requests another ad. A successful render reveals adWrapper and replaces the
 * container's view.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xybox.gamebx.ui.activity.SignInDialogActivity;

import org.xutils.x;

import app.reward.EventTracker;

/**
 * 签到对话框穿山甲广告监听器
 */
public class SignInExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final SignInDialogActivity activity;

    public SignInExpressAdListener(SignInDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackOpen(activity, 2);
            }
        });
    }

    @Override
    public void onAdShow(View view, int type) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackLoad(activity, 2);
            }
        });
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackClick(activity, 2);
                activity.adPlaceholder.setVisibility(View.GONE);
                activity.adWrapper.setVisibility(View.GONE);
                activity.adContainer.setVisibility(View.GONE);
                // The failure path mirrors SignInDislikeListener, apart from the tracker call and
                // not clearing the container's children.
                activity.showFallbackContent();
                activity.requestNewAd();
            }
        });
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                // Only adWrapper is made visible here; adPlaceholder and adContainer keep whatever
                // visibility they already have.
                activity.adWrapper.setVisibility(View.VISIBLE);
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(view);
            }
        });
    }
}
