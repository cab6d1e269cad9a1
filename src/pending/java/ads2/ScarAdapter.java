/*
 * For each request, builds a loader that carries the AdRecord cached under the request's ad id and
 * posts a load task to the main thread. That task puts the loader into adCache once the ad loads.
 * The adapter owns a RecordCache, which is also given to the AdRecordHandler set in the
 * constructor.
 */
package ads2;

import android.content.Context;

import adbase.AdAdapter;
import adbase.AdAdapterContext;

import adloaders.AdLoader;
import adloaders.RewardedAdLoader;

import adrecords.AdRecord;
import adrecords.AdRecordHandler;

import adrequest.AdConfig;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.discovery.jmdns.RecordCache;

import app.support.CommonUtils;

/**
 * Loads SCAR interstitial and rewarded ads.
 */
public final class ScarAdapter extends AdAdapter {
    public RecordCache recordCache;

    public ScarAdapter(AdAdapterContext adAdapterContext) {
        super(adAdapterContext);
        // The cache must exist before the handler is built, because the handler receives it.
        this.recordCache = new RecordCache(1);
        this.recordHandler = new AdRecordHandler(recordCache);
    }

    @Override
    public final void loadInterstitial(
            Context context,
            AdConfig adConfig,
            ScarInterstitialAdHandler scarInterstitialAdHandler) {

        // The record is looked up by ad id and passed to the loader as found. Building the loader
        // happens on the caller's thread; only the load itself is posted.
        final AdRecord cachedRecord = (AdRecord) recordCache.records.get(adConfig.adId);
        final AdLoader loader =
                new AdLoader(context, cachedRecord, adConfig, adContext, scarInterstitialAdHandler);

        // The load is handed to the main thread, so this method may return before loading starts,
        // and results arrive only through the task's callback.
        CommonUtils.runOnMainThread(new AdLoadTask(this, loader, adConfig));
    }

    @Override
    public final void loadRewarded(
            Context context,
            AdConfig adConfig,
            ScarRewardedAdHandler scarRewardedAdHandler) {
        // Same lookup as the interstitial path, so both ad kinds read records from the one
        // RecordCache.
        final AdRecord cachedRecord = (AdRecord) recordCache.records.get(adConfig.adId);
        final RewardedAdLoader rewardedAdLoader =
                new RewardedAdLoader(
                        context, cachedRecord, adConfig, adContext, scarRewardedAdHandler);
        // As with interstitials, the load is posted and this method may return before it begins.
        CommonUtils.runOnMainThread(new RewardedAdLoadTask(this, rewardedAdLoader, adConfig));
    }
}
