/*
 * Built by ScarAdapter.loadRewarded and run on the main thread, it calls load on the
 * RewardedAdLoader. The callback's onAdLoaded puts that loader into adapter.adCache, keyed by
 * adConfig.adId, in the same map the interstitial task uses.
 */
package ads2;

import adloaders.RewardedAdLoader;
import adrequest.AdConfig;
import adrequest.AdLoadCallback;

/**
 * Loads a rewarded ad and caches its loader once the ad has loaded.
 */
public final class RewardedAdLoadTask implements Runnable {

    public final ScarAdapter adapter;
    public final RewardedAdLoader loader;
    public final AdConfig adConfig;

    public RewardedAdLoadTask(
            ScarAdapter adapter,
            RewardedAdLoader loader,
            AdConfig adConfig) {
        this.adapter = adapter;
        this.loader = loader;
        this.adConfig = adConfig;
    }

    @Override
    public void run() {
        loader.load(
                new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Only this callback writes the cache, so a rewarded load that never
                        // reports success leaves adCache unchanged.
                        adapter.adCache.put(adConfig.adId, loader);
                    }
                });
    }
}
