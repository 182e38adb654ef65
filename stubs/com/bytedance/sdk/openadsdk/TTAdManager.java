package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad SDK's manager interface (com.bytedance.sdk.openadsdk.TTAdManager). */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
