/*
 * Built by ScarAdapter.loadInterstitial and run on the main thread, it calls load on the AdLoader.
 * The callback's onAdLoaded puts that same loader into adapter.adCache, keyed by adConfig.adId.
 */
package ads2;

import adloaders.AdLoader;
import adrequest.AdConfig;
import adrequest.AdLoadCallback;

/**
 * Loads an interstitial ad and caches its loader once the ad has loaded.
 */
public final class AdLoadTask implements Runnable {

    public final ScarAdapter adapter;
    public final AdLoader loader;
    public final AdConfig adConfig;

    public AdLoadTask(
            ScarAdapter adapter, AdLoader loader, AdConfig adConfig) {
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
                        // Only this callback writes the cache, so nothing is stored unless
                        // onAdLoaded is called.
                        adapter.adCache.put(adConfig.adId, loader);
                    }
                });
    }
}
