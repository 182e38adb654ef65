package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk). No ad service is
 * reached: the ad loader it hands out answers every request with local placeholder ads.
 */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }
    };

    /** The stand-in's loader answers locally, so start-up has nothing to set up. */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
