/*
 * Handles the dislike choice on the luck-draw page's express ad. Picking any reason clears and
 * hides activity.adContainer, then asks the activity for a replacement through reloadAd.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.LuckDrawActivity;

import org.xutils.x;

/**
 * 抽奖页Dislike监听器
 */
public class LuckDrawDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final LuckDrawActivity activity;

    public LuckDrawDislikeListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, String value) {
        // The view changes run on the UI thread through x.task().autoPost. The old ad is removed
        // and hidden before reloadAd runs.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                activity.adContainer.removeAllViews();
                activity.adContainer.setVisibility(View.GONE);
                activity.reloadAd();
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
