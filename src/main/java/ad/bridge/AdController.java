/*
 * Exposes ad actions to page script through a WebView bridge. Each annotated method posts its work
 * to the UI thread. There, a private method takes the oldest ad from a shared AdManager pool, tops
 * the pool back up, wires SDK listeners, and renders or shows the ad. Show, click and error events
 * go to the optional listener held by AdConfig, reward outcomes go to the RewardListener, and an
 * empty pool reports NOT_FOUND. At most one interstitial and one banner are held at a time. The
 * callback must also be an Activity, because it is cast for toasts and for showing ads.
 */
package ad.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import ad.events.AdConfig;
import ad.events.AdManager;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.xutils.x;

/**
 * 广告控制器
 */
public class AdController {

    // 激励视频广告回调接口
    public RewardListener callback;

    // 插屏广告
    public TTNativeExpressAd interactionAd;

    // banner
    public TTNativeExpressAd bannerAd;

    /**
     * Host view for the rendered banner. Its visibility, together with bannerAd, tells
     * showBannerOnUi whether a banner is already up.
     */
    public FrameLayout bannerContainer;

    /**
     * Starts loading all four ad pools so the first show call has a better chance of finding a
     * ready ad. The callback must be an Activity, because later steps cast it to Activity and
     * Context.
     */
    public AdController(RewardListener callback, FrameLayout bannerFrameLayout) {
        this.callback = callback;
        this.bannerContainer = bannerFrameLayout;
        AdManager.getInstance().preloadInteractionAds();
        AdManager.getInstance().preloadBannerAds();
        AdManager.getInstance().preloadRewardAds();
        AdManager.getInstance().preloadNativeAds();
    }

    /**
     * Returns to page script at once; the ad appears later, from the UI thread.
     */
    @JavascriptInterface
    public void startRewardVideo() {
        // Page script calls arrive on the WebView's bridge thread; the work runs on the UI thread.
        x.task().autoPost(this::startRewardVideoOnUi);
    }

    /**
     * An empty pool starts a reload, reports NOT_FOUND through handleFeedStatus and shows a retry
     * toast. A call made right after construction can therefore fail until loading finishes.
     */
    private void startRewardVideoOnUi() {
        TTRewardVideoAd ad = null;
        if (AdManager.getInstance().rewardAds.size() < 1) {
            AdManager.getInstance().preloadRewardAds();
            AdManager.AdEvent event = AdManager.AdEvent.NOT_FOUND;
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            if (listener != null) {
                listener.handleFeedStatus(event);
            }
        } else {
            // Reading index 0 and then removing it consumes ads in pool order, so the same ad
            // object is not handed out twice.
            ad = AdManager.getInstance().rewardAds.get(0);
            AdManager.getInstance().rewardAds.remove(0);
            // The pool is refilled below two: taking one of three ads leaves two and starts no
            // reload, while taking one of two leaves one and requests a reload.
            if (AdManager.getInstance().rewardAds.size() < 2) {
                AdManager.getInstance().preloadRewardAds();
            }
        }
        if (null == ad) {
            // Reached only when the pool was empty; the cast requires the callback to be a
            // Context.
            Toast.makeText(((Context) callback), "请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            // 设置广告互动监听回调
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdManager.AdEvent event = AdManager.AdEvent.SHOW;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleFeedStatus(event);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdManager.AdEvent event = AdManager.AdEvent.CLICK;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleFeedStatus(event);
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                    // The reward host is notified first, then the listener receives ERROR.
                    callback.onVideoFailed();

                    AdManager.AdEvent event = AdManager.AdEvent.ERROR;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleFeedStatus(event);
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // A reward is granted only when the SDK verifies it; an unverified result is
                    // dropped without notice.
                    if (rewardVerify) callback.onRewardEarned();
                }

                @Override
                public void onSkippedVideo() {
                    callback.onVideoSkipped();
                }
            });
            // Copied into a final local so the posted Runnable can capture it.
            final TTRewardVideoAd rewardAd = ad;
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    rewardAd.showRewardVideoAd((Activity) callback);
                }
            });
        }
    }


    @JavascriptInterface
    public void showInteractionAd() {
        // Page script calls arrive on the WebView's bridge thread; the work runs on the UI thread.
        x.task().autoPost(this::showInteractionAdOnUi);
    }

    /**
     * Any previous interstitial is destroyed before a new one is taken. This flow reports its
     * events through handleSplashStatus.
     */
    private void showInteractionAdOnUi() {
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        TTNativeExpressAd ad = null;
        if (AdManager.getInstance().interactionAds.size() < 1) {
            AdManager.getInstance().preloadInteractionAds();
            AdManager.AdEvent event = AdManager.AdEvent.NOT_FOUND;
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            if (listener != null) {
                listener.handleSplashStatus(event);
            }
        } else {
            ad = AdManager.getInstance().interactionAds.get(0);
            AdManager.getInstance().interactionAds.remove(0);

            if (AdManager.getInstance().interactionAds.size() < 2) {
                AdManager.getInstance().preloadInteractionAds();
            }
        }
        // The field is assigned even when the pool was empty, so no interstitial is held after a
        // miss.
        interactionAd = ad;
        if (null != interactionAd) {
            // Nothing is shown until onRenderSuccess fires, and that sequence is started by
            // render() at the end.
            interactionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                @Override
                public void onAdDismiss() {
                    // Dismissal and render failure both destroy the ad and clear the field, so the
                    // next call starts with nothing held.
                    if (interactionAd != null) {
                        interactionAd.destroy();
                        interactionAd = null;
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    AdManager.AdEvent event = AdManager.AdEvent.CLICK;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleSplashStatus(event);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdManager.AdEvent event = AdManager.AdEvent.SHOW;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleSplashStatus(event);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionAd != null) {
                        interactionAd.destroy();
                        interactionAd = null;
                    }
                    AdManager.AdEvent event = AdManager.AdEvent.ERROR;
                    AdConfig.AdListener listener = AdConfig.getInstance().listener;
                    if (listener != null) {
                        listener.handleSplashStatus(event);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The null check skips showing when the ad was released between render and
                    // success.
                    if (interactionAd != null) {
                        interactionAd.showInteractionExpressAd((Activity) callback);
                    }
                }
            });
            interactionAd.render();
        }
    }


    @JavascriptInterface
    public void showBanner() {
        // Page script calls arrive on the WebView's bridge thread; the work runs on the UI thread.
        x.task().autoPost(this::showBannerOnUi);
    }

    private void showBannerOnUi() {
        // A visible banner stays in place. If the container is hidden while a bannerAd is still
        // held, the code falls through and that ad is destroyed before a new one is taken.
        if (bannerContainer.getVisibility() == View.VISIBLE && bannerAd != null) {
            return;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        TTNativeExpressAd ad = null;
        // Banner events, including this NOT_FOUND, are reported through handleRewardStatus.
        if (AdManager.getInstance().bannerAds.size() < 1) {
            AdManager.getInstance().preloadBannerAds();
            AdManager.AdEvent event = AdManager.AdEvent.NOT_FOUND;
            AdConfig.AdListener listener = AdConfig.getInstance().listener;
            if (listener != null) {
                listener.handleRewardStatus(event);
            }
        } else {
            ad = AdManager.getInstance().bannerAds.get(0);
            AdManager.getInstance().bannerAds.remove(0);

            if (AdManager.getInstance().bannerAds.size() < 2) {
                AdManager.getInstance().preloadBannerAds();
            }

        }
        bannerAd = ad;
        // With an empty pool nothing is rendered and the container keeps its current state.
        if (bannerAd == null) {
            return;
        }

        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdManager.AdEvent event = AdManager.AdEvent.CLICK;
                AdConfig.AdListener listener = AdConfig.getInstance().listener;
                if (listener != null) {
                    listener.handleRewardStatus(event);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdManager.AdEvent event = AdManager.AdEvent.SHOW;
                AdConfig.AdListener listener = AdConfig.getInstance().listener;
                if (listener != null) {
                    listener.handleRewardStatus(event);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdManager.AdEvent event = AdManager.AdEvent.ERROR;
                AdConfig.AdListener listener = AdConfig.getInstance().listener;
                if (listener != null) {
                    listener.handleRewardStatus(event);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view is added only after success, and the container becomes visible
                // at the same moment; hideBannerOnUi reverses both.
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(view);
            }
        });
        //dislike设置
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                // The dislike dialog needs the host Activity. Choosing any reason hides and
                // destroys the banner through hideBanner, while cancelling keeps it.
                bannerAd.setDislikeCallback((Activity) callback, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        hideBanner();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // Rendering is asynchronous; the outcome arrives in onRenderFail or onRenderSuccess.
        bannerAd.render();

    }

    @JavascriptInterface
    public void hideBanner() {
        // Page script calls arrive on the WebView's bridge thread; the work runs on the UI thread.
        x.task().autoPost(this::hideBannerOnUi);
    }

    /**
     * Hides and empties the container before destroying the ad, so a later showBannerOnUi finds no
     * visible banner and takes a fresh one from the pool.
     */
    private void hideBannerOnUi() {
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
