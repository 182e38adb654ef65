/*
 * Reacts to the user dismissing the picture-answer screen's native ad through the ad SDK's dislike
 * dialog.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import org.xutils.x;

public class PicAnswerAdDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final PicAnswerActivity activity;

    public PicAnswerAdDislikeListener(PicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, String value) {
        // autoPost runs the view work on the UI thread; the container is emptied and hidden before
        // reloadAd asks for a new ad.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                activity.adContainer.removeAllViews();
                activity.adContainer.setVisibility(View.GONE);
                activity.reloadAd();
            }
        });
    }

    /**
     * Cancelling the dislike dialog leaves the current ad in place.
     */
    @Override
    public void onCancel() {

    }
}
