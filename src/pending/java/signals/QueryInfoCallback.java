/*
 * Bridges a QueryInfo generation result into an AdSignalState. Failure stores the error text and
 * success stores the QueryInfo. Either way the shared SignalBatch is told that one request
 * finished.
 */
package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import dispatch.SignalBatch;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {

    public SignalBatch callback;
    public AdSignalState holder;

    public QueryInfoCallback(AdSignalState adSignalState, SignalBatch batch) {
        callback = batch;
        holder = adSignalState;
    }

    @Override
    public final void onFailure(String str) {
        holder.error = str;
        callback.onRequestDone();
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        holder.queryInfo = queryInfo;
        callback.onRequestDone();
    }
}
