package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's dislike types (com.bytedance.sdk.openadsdk.TTAdDislike). */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
