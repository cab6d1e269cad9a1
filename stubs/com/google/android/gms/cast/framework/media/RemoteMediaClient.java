/*
 * Stand-in for the Cast framework's RemoteMediaClient (com.google.android.gms.cast.framework.media):
 * the receiver's media channel. A load is kept (getMediaInfo, getLoadRequest) and answers success
 * at once; setActiveMediaTracks keeps the track ids; stop clears the media.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * Records requests instead of sending them to a receiver: getMediaInfo gives the media of the last
 * load kept here, where the library reads it from the receiver's media status.
 */
public class RemoteMediaClient {
    private MediaLoadRequestData loadRequest;
    private long[] activeTrackIds = new long[0];

    public interface MediaChannelResult extends Result {
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        loadRequest = request;
        return new Done();
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        activeTrackIds = trackIds.clone();
        return new Done();
    }

    public PendingResult<MediaChannelResult> stop() {
        loadRequest = null;
        return new Done();
    }

    public MediaLoadRequestData getLoadRequest() {
        return loadRequest;
    }

    public MediaInfo getMediaInfo() {
        return loadRequest == null ? null : loadRequest.getMediaInfo();
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds.clone();
    }

    /** A request already answered with success. */
    private static final class Done extends PendingResult<MediaChannelResult> {
        /**
         * Every request reports success at once and never fails or times out; cancel and the time
         * limits are ignored.
         */
        private final MediaChannelResult result = () -> Status.RESULT_SUCCESS;

        @Override
        public MediaChannelResult await() {
            return result;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
