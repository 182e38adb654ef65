/*
 * When the user dismisses the profile banner through its dislike menu, clears and hides the ad
 * container and asks the fragment for the next ad; cancelling changes nothing.
 */
package app.profile;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import org.xutils.x;

public class SelfDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final SelfFragment fragment;

    public SelfDislikeCallback(SelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position, String value) {
        x.task().autoPost(() -> {
            fragment.selfAdLayout.removeAllViews();
            fragment.selfAdLayout.setVisibility(View.GONE);
            fragment.loadAd();
        });
    }

    @Override
    public void onCancel() {

    }
}
