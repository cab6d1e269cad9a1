/*
 * Collects ad query signals for interstitial and rewarded placement ids and reports them to a
 * SignalsHandler. Each id gets an AdSignalState in the static signalCache map and a
 * QueryInfo.generate request whose callback tells a SignalBatch one request is done.
 * SignalsDelivery is handed to the batch's whenComplete and turns the map into a JSON string of
 * name to query. signalCache is static and replaced by each constructor, so all instances share
 * the most recent cache.
 */
package signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import device.TypedHolder;
import dispatch.SignalBatch;
import provider.SignalProvider;

public final class SignalsCollector implements SignalProvider {


    public final class SignalsDelivery implements Runnable {
        public SignalsHandler handler;

        public SignalsDelivery(SignalsHandler signalsHandler) {
            this.handler = signalsHandler;
        }

        @Override
        public final void run() {
            String str = null;

            HashMap map = new HashMap();
            // Reads the whole shared cache, so states left from earlier collections are included
            // too.
            for (Map.Entry value : (Set<Map.Entry>) ((Map) signalCache.value).entrySet()) {
                AdSignalState signalState = (AdSignalState) value.getValue();
                // A failed request stores a null value under its name.
                map.put(signalState.name, signalState.queryInfo != null ? signalState.queryInfo.getQuery() : null);
                String error = signalState.error;
                // Only the last error seen survives, and the map's iteration order decides which
                // one.
                if (error != null) {
                    str = error;
                }
            }
            // A non-empty map is reported as success even if some entries hold errors and null
            // queries.
            if (map.size() > 0) {
                this.handler.onSignalsCollected(new JSONObject(map).toString());
            } else if (str == null) {
                this.handler.onSignalsCollected("");
            } else {
                this.handler.onSignalsCollectionFailed(str);
            }
        }
    }

    public static TypedHolder signalCache;

    public SignalsCollector(TypedHolder cache) {
        signalCache = cache;
    }

    @Override
    public final void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsHandler signalsHandler) {
        SignalBatch batch = new SignalBatch();
        for (String str : interstitialIds) {
            // The pending count is raised before the request starts, so a quick callback cannot
            // finish the batch early.
            batch.addPending();
            requestSignal(context, str, AdFormat.INTERSTITIAL, batch);
        }
        for (String str : rewardedIds) {
            batch.addPending();
            requestSignal(context, str, AdFormat.REWARDED, batch);
        }
        batch.whenComplete(new SignalsDelivery(signalsHandler));
    }

    public final void requestSignal(Context context, String str, AdFormat adFormat, SignalBatch batch) {
        AdRequest request = new AdRequest.Builder().build();
        AdSignalState signalState = new AdSignalState(str);
        ((Map) signalCache.value).put(str, signalState);
        QueryInfo.generate(context, adFormat, request, new QueryInfoCallback(signalState, batch));
    }
}
