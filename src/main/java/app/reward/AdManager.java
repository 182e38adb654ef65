/*
 * Keeps in-memory queues of ads preloaded through the TTAdSdk SDK, one list per placement, and
 * hands them out oldest first. Each load method sends an asynchronous request only when its list
 * holds at most one ad, and its listener appends whatever arrives. The three poll methods remove
 * the head of a list and start a refill once fewer than two remain. On an empty list they start a
 * load and return null. showBanner and destroyBanner share the bannerAd field, and
 * AdInteractionHandler calls back into destroyBanner.
 */
package app.reward;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.xybox.gamebx.AnswerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance, reached through getInstance. The lists are plain ArrayLists, filled from
 * SDK load callbacks and drained by the poll methods.
 */
public class AdManager extends CashBase {
    /**
     * Within this class only pollExpressAd drains expressAdsA. The B to E lists are filled by
     * their loaders and never read here.
     */
    public List<TTNativeExpressAd> expressAdsA = new ArrayList<>();
    public List<TTNativeExpressAd> expressAdsB = new ArrayList<>();
    public List<TTNativeExpressAd> expressAdsC = new ArrayList<>();
    public List<TTNativeExpressAd> expressAdsD = new ArrayList<>();
    public List<TTNativeExpressAd> expressAdsE = new ArrayList<>();
    /**
     * bannerAds and bannerAdsTop are filled by their own loaders, but showBanner takes its ad from
     * interactionAds.
     */
    public List<TTNativeExpressAd> bannerAds = new ArrayList<>();
    public List<TTNativeExpressAd> bannerAdsTop = new ArrayList<>();
    public List<TTNativeExpressAd> interactionAds = new ArrayList<>();
    /**
     * isRewardVideoReady checks this list without removing anything from it.
     */
    public List<TTRewardVideoAd> rewardVideoAds = new ArrayList<>();
    public List<TTFullScreenVideoAd> fullScreenAds = new ArrayList<>();

    /**
     * showBanner sets this on every call, to null when no ad is cached, and destroyBanner destroys
     * it.
     */
    public TTNativeExpressAd bannerAd;

    public static AdManager instance;

    /**
     * Lazy creation with double checking: the second null test inside the lock stops two threads
     * that both saw null from each building a manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 加载广告A
     */
    public void loadExpressAdsA() {
        // Refill guard: with 0 or 1 ads cached a request is sent, and with 2 or more the call
        // returns. The count covers only ads already delivered, not a request still in flight.
        if (expressAdsA.size() > 1) {
            return;
        }
        // Here 95% of ScreenUtils.getScreenWidth() is truncated before the SizeUtils.px2dp call, and 66 is subtracted afterwards.
        // For example, 401 gives (int)(380.95) = 380. The other express loaders pass the full
        // value to SizeUtils.px2dp and subtract 30.
        int dp = (int)(ScreenUtils.getScreenWidth() * 0.95);

        // The express width comes from dp above and the height passed is 0. Images are requested
        // at 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(SizeUtils.px2dp(dp) - 66, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        // A new TTAdNative is created from AnswerApp.instance on every load.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error nothing is cached, so the next load or poll call sends a fresh request.
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty reply leaves the cache as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // New ads go behind any still cached, so one leftover plus three new ones gives
                // four, and polling stays first-in first-out.
                expressAdsA.addAll(ads);
            }
        });
    }

    /**
     * 加载广告B
     */
    public void loadExpressAdsB() {
        if (expressAdsB.size() > 1) {
            return;
        }
        // Width is SizeUtils.px2dp of the full ScreenUtils.getScreenWidth() value minus 30, with no 95% scaling, unlike
        // loadExpressAdsA.
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        // For example, if px2dp returns 360, the ads are sized 330 wide.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(dp - 30, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // No method in this class reads expressAdsB, so this callback is the only place
                // here that changes it.
                expressAdsB.addAll(ads);
            }
        });
    }

    /**
     * 加载广告C
     */
    public void loadExpressAdsC() {
        // Same request shape as loadExpressAdsB, px2dp width minus 30, with results going to
        // expressAdsC.
        if (expressAdsC.size() > 1) {
            return;
        }
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(dp - 30, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAdsC.addAll(ads);
            }
        });
    }

    /**
     * 加载广告D
     */
    public void loadExpressAdsD() {
        // Same request shape as loadExpressAdsB, with results going to expressAdsD.
        if (expressAdsD.size() > 1) {
            return;
        }
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(dp - 30, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAdsD.addAll(ads);
            }
        });
    }

    /**
     * 加载广告E
     */
    public void loadExpressAdsE() {
        // Same request shape as loadExpressAdsB, with results going to expressAdsE.
        if (expressAdsE.size() > 1) {
            return;
        }
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(dp - 30, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAdsE.addAll(ads);
            }
        });
    }

    /**
     * 加载插屏广告
     */
    public void loadInteractionAds() {
        // Same 0-or-1 refill guard. pollInteractionAd, and through it showBanner, depend on this
        // list.
        if (interactionAds.size() > 1) {
            return;
        }
        // Uses the same 95% scaling as loadExpressAdsA, but with no margin subtracted after SizeUtils.px2dp.
        int dp = (int)(ScreenUtils.getScreenWidth() * 0.95);

        // Example: a 1080 px screen gives (int)(1026.0) = 1026 px, which is converted by px2dp and
        // used with no margin.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERACTION_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(dp), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        // Uses the interaction express loader, yet results arrive through the same
        // NativeExpressAdListener type as the express loaders.
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // Unlike the express loaders, this one logs an empty reply before returning.
                    LogUtils.eTag("[FuckY]", new Object[]{"list == null"});
                    return;
                }
                interactionAds.addAll(ads);
            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    public void loadFullScreenAds() {
        if (fullScreenAds.size() > 1) {
            return;
        }
        // Asks for a full-screen video with a 500x500 express size and orientation 1. No ad count
        // is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULL_SCREEN_AD_CODE_ID")
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Load errors are dropped without logging, and the next poll retries.
            @Override
            public void onError(int code, String message) {}

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad is skipped, so the list holds only real ads.
                if (ad != null) {
                    fullScreenAds.add(ad);
                }
            }

            // Ads are queued in the load callback above, and this cache callback changes nothing.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 加载横幅广告
     */
    public void loadBannerAds() {
        if (bannerAds.size() > 1) {
            return;
        }
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        // Banner slot: the full screen width in dp, no margin and no image size. loadBannerAdsTop
        // differs only by subtracting 24.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(dp, 0)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                bannerAds.addAll(ads);
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideoAd2() {
        if (rewardVideoAds.size() > 1) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setRewardName("翻倍")
                .setRewardAmount(2)
                .setExpressViewAcceptedSize(500,500)
                .setOrientation(1)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed reward load is reported to EventTracker with id 10001 instead of being
                // logged.
                EventTracker.getInstance()
                        .trackClick(AnswerApp.instance, 10001);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad != null) {
                    rewardVideoAds.add(ad);
                }
            }

            @Override
            public void onRewardVideoCached() {}
        });
    }

    /**
     * 加载横幅广告
     */
    public void loadBannerAdsTop() {
        if (bannerAdsTop.size() > 1) {
            return;
        }
        int dp = SizeUtils.px2dp(ScreenUtils.getScreenWidth());

        // For example, a px2dp result of 360 gives a slot 336 wide.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(dp - 24, 0)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AnswerApp.instance);
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag("[FuckY]", new Object[]{"code:" + code + ";msg:" + message});
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                bannerAdsTop.addAll(ads);
            }
        });
    }

    /**
     * Reports whether a reward video is queued, without taking it. When none is, it starts a load,
     * reports id 10000 and returns false. Callers therefore see false until the asynchronous load
     * delivers.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoAds.size() < 1) {
            loadRewardVideoAd2();
            EventTracker.getInstance()
                    .trackShow(AnswerApp.instance, 10000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the next interaction ad as the banner: container becomes visible and the ad is
     * rendered. The attached AdInteractionHandler later places the rendered view into adContainer,
     * and hides container again on click, render failure or dismissal.
     */
    public void showBanner(Activity activity,
                           RelativeLayout container,
                           RelativeLayout adContainer){
        try {
            bannerAd = pollInteractionAd();
            // An empty cache hides the container and reports id 1002. pollInteractionAd has
            // already started a refill by then.
            if (bannerAd == null) {
                EventTracker.getInstance().trackShow(activity, 1002);
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);

                bannerAd.render();
                bannerAd.setExpressInteractionListener(new AdInteractionHandler(this, container, activity, adContainer));
                // 4: 下载类广告
                if (bannerAd.getInteractionType() == 4) {
                    // The attached AppDownloadListener does nothing on any download event.
                    bannerAd.setDownloadListener(new AppDownloadListener(this));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving container with whatever visibility
            // was last set.
            e.printStackTrace();
        }
    }

    /**
     * Hides container and destroys the current bannerAd. The field keeps pointing at the destroyed
     * ad until the next showBanner replaces it.
     */
    public void destroyBanner(RelativeLayout container){
        try {
            container.setVisibility(View.GONE);
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the oldest full-screen ad. Example: with two cached, one is returned and one remains,
     * and since 1 < 2 a load starts. With none cached, a load starts and null is returned.
     */
    public TTFullScreenVideoAd pollFullScreenAd() {
        if (fullScreenAds.size() < 1) {
            loadFullScreenAds();
            return null;
        }
        TTFullScreenVideoAd ad = fullScreenAds.get(0);
        fullScreenAds.remove(0);
        // The threshold 2 matches the loader's guard: with 0 or 1 left, the load call is not
        // skipped.
        if (fullScreenAds.size() < 2) {
            loadFullScreenAds();
        }
        return ad;
    }


    /**
     * Same queue logic, applied to expressAdsA only.
     */
    public TTNativeExpressAd pollExpressAd() {
        if (expressAdsA.size() < 1) {
            loadExpressAdsA();
            return null;
        }
        TTNativeExpressAd ad = expressAdsA.get(0);
        expressAdsA.remove(0);
        if (expressAdsA.size() < 2) {
            loadExpressAdsA();
        }
        return ad;
    }

    /**
     * Same queue logic over interactionAds. Its caller in this class is showBanner.
     */
    public TTNativeExpressAd pollInteractionAd() {
        if (interactionAds.size() < 1) {
            loadInteractionAds();
            return null;
        }
        TTNativeExpressAd ad = interactionAds.get(0);
        interactionAds.remove(0);
        if (interactionAds.size() < 2) {
            loadInteractionAds();
        }
        return ad;
    }
}
