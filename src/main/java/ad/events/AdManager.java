/*
 * Keeps five in-memory pools of ads loaded through TTAdSdk, one per ad kind, each filled
 * asynchronously by its own load method. Each load method returns early when its pool already
 * holds more than one ad, builds an AdSlot from a static code id, and appends whatever the SDK
 * callback delivers; load errors are ignored. Consumers such as GameDialog take an ad from the
 * front of a list, remove it, then call the load method again to top the pool up. The code ids are
 * read when each request is built, so AdConfig's setters must run before the first load.
 */
package ad.events;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public List<TTNativeExpressAd> bannerAds;
    public List<TTNativeExpressAd> interactionAds;
    public List<TTRewardVideoAd> rewardAds;
    public List<TTNativeExpressAd> nativeAds;
    /**
     * Filled only by loadListAds, one ad per request, and kept apart from nativeAds even though
     * both request with nativeCodeId.
     */
    public List<TTNativeExpressAd> listAds;

    /**
     * Written by the AdConfig setters and null until they run.
     */
    public static String bannerCodeId;
    public static String nativeCodeId;
    public static String interactionCodeId;
    public static String rewardCodeId;
    /**
     * Width in dp of the latest loadListAds request, stored before that request completes.
     */
    public int adWidth;

    public static AdManager instance;

    public AdManager() {
        bannerAds = new ArrayList<>();
        interactionAds = new ArrayList<>();
        rewardAds = new ArrayList<>();
        nativeAds = new ArrayList<>();
        listAds = new ArrayList<>();
    }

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

    public void preloadNativeAds() {
        // The pool is refilled only at 0 or 1 ads; with 1 ad left a request for 3 can bring it to
        // 4. The size grows only in the callback, so two calls before it arrives both pass this
        // check.
        if (nativeAds.size() > 1) return;
        // The width is 0.85 times ScreenUtils.getScreenWidth(), passed through SizeUtils.px2dp, minus 16. For example, if px2dp
        // yields 340, the requested width is 324.
        int width = SizeUtils.px2dp((int) (0.85 * ScreenUtils.getScreenWidth()))-16;
        // Asks for up to three ads per request, with images accepted at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeCodeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdSdk.getAdManager().createAdNative(Utils.getApp())
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result leaves the pool unchanged, so the next call
                        // requests again.
                        if (null != ads && ads.size() != 0) {
                            nativeAds.addAll(ads);
                        }
                    }
                });
    }

    /**
     * Requests one ad at a time for the list pool. A width of 0 means the width is derived from
     * ScreenUtils.getScreenWidth(). adWidth keeps the width of the last request.
     */
    public void loadListAds(int width) {
        // Same refill rule as the other pools: no request while more than one ad is waiting.
        if (listAds.size() > 1) return;
        //未指定宽度时按屏幕宽度计算
        if (width==0){
            // A caller passing 0 gets the full screen width in dp minus 16; for example, a px2dp
            // result of 360 gives 344.
            width = SizeUtils.px2dp(ScreenUtils.getScreenWidth())-16;
        }
        adWidth = width;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdSdk.getAdManager().createAdNative(Utils.getApp())
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (null != ads && ads.size() != 0) {
                            listAds.addAll(ads);
                        }
                    }
                });
    }

    public void preloadInteractionAds() {
        if (interactionAds.size() > 1) return;
        // 95 percent of the screen width in pixels, converted to dp, with no margin subtracted; a
        // 1080 px screen becomes 1026 px before conversion.
        int width = SizeUtils.px2dp((int) (0.95 * ScreenUtils.getScreenWidth()));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interactionCodeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        // Uses the interaction-ad loader; results go to interactionAds, not nativeAds.
        TTAdSdk.getAdManager().createAdNative(Utils.getApp())
                .loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (null != ads && ads.size() != 0) {
                            interactionAds.addAll(ads);
                        }
                    }
                });
    }

    public void preloadBannerAds() {
        if (bannerAds.size() > 1) return;
        // Banners request the full screen width in dp, and their slot sets no image size.
        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerCodeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, 0)//期望模板广告view的size
                .build();
        TTAdSdk.getAdManager().createAdNative(Utils.getApp())
                .loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (null != ads && ads.size() != 0) {
                            bannerAds.addAll(ads);
                        }
                    }
                });
    }

    public void preloadRewardAds() {
        if (rewardAds.size() > 1) return;
        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告代码位id
                .setCodeId(rewardCodeId)
                .setSupportDeepLink(true)
                //奖励物品名称
                .setRewardName("翻倍")
                //奖励数量
                .setRewardAmount(2)
                //期望的视频播放宽高
                .setExpressViewAcceptedSize(500, 500)
                //广告方向
                .setOrientation(1)
                .build();


        //请求广告，并进行事件监听
        TTAdSdk.getAdManager().createAdNative(Utils.getApp())
                .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                    }

                    //视频资源缓存到本地后的回调
                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // One ad arrives per callback; because onRewardVideoCached does nothing,
                        // an ad enters the pool as soon as it loads, before its video is cached.
                        if (null != ad) {
                            rewardAds.add(ad);
                        }
                    }
                });
    }


    /**
     * Statuses handed to the AdListener handle methods; NOT_FOUND is sent by GameDialog when the
     * native pool is empty at display time.
     */
    public enum AdEvent {
        SHOW,
        ERROR,
        NOT_FOUND,
        CLICK
    }
}
