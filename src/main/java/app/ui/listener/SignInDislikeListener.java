/*
 * After a dislike choice on the sign-in dialog's ad, removes the ad view and hides the
 * placeholder, wrapper and container. It then shows the activity's fallback content and asks for a
 * new ad, all on the UI thread via x.task().autoPost.
 */
package app.ui.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.xybox.gamebx.ui.activity.SignInDialogActivity;

import org.xutils.x;

/**
 * 签到对话框穿山甲Dislike监听器
 */
public class SignInDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final SignInDialogActivity activity;

    public SignInDislikeListener(SignInDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, String value) {
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                activity.adContainer.removeAllViews();
                activity.adPlaceholder.setVisibility(View.GONE);
                activity.adWrapper.setVisibility(View.GONE);
                activity.adContainer.setVisibility(View.GONE);
                // The fallback is shown before requestNewAd, so the dialog has content while the
                // next ad loads.
                activity.showFallbackContent();
                activity.requestNewAd();
            }
        });
    }

    @Override
    public void onCancel() {
        // 用户取消关闭，不做额外处理
    }
}
