/*
 * Keeps app-wide ad settings in one lazily created instance: retry and refresh intervals, the
 * host's event listener, and setters that write each ad unit code id straight into the static
 * fields AdManager builds its requests from. The listener is a public field with no setter here,
 * so callers read getInstance().listener and check it for null before use.
 */
package ad.events;

public class AdConfig {
    public static AdConfig instance;

    public long retryDelay = 30;
    public long refreshInterval = 60;
    public AdListener listener;

    public void setBannerCodeId(String id) {
        AdManager.bannerCodeId = id;
    }

    public void setNativeCodeId(String id) {
        AdManager.nativeCodeId = id;
    }

    public void setInteractionCodeId(String id) {
        AdManager.interactionCodeId = id;
    }

    public void setRewardCodeId(String id) {
        AdManager.rewardCodeId = id;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AdConfig getInstance() {
        if (null == instance) {
            synchronized (AdConfig.class) {
                if (null == instance) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks the host app implements; addGoldCoin returns the amount granted as a long, which
     * RewardClickListener formats into its toast.
     */
    public interface AdListener {
        void requestGameTime();

        long addGoldCoin();

        void handleFeedStatus(AdManager.AdEvent event);

        void handleSplashStatus(AdManager.AdEvent event);

        void handleRewardStatus(AdManager.AdEvent event);

        void handleInterstitialStatus(AdManager.AdEvent event);

        void handleBannerStatus(AdManager.AdEvent event);
    }
}
