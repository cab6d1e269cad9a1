/*
 * Serves two click targets: a load-state footer and a short-video tile. For the footer it runs the
 * adapter's retry callback, but only in an error state. For the tile it records a short_video
 * click event keyed by the video's video_id and id, then opens PlayerActivity for that video from
 * the holder's context.
 */
package app.listeners;

import adv.VideoSummary;

import android.view.View;

import androidx.paging.LoadState;

import app.settings2.EventTracker;

import app.cast.PlayerActivity;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import shortvideo.ShortVideoViewHolder;

/**
 * kind 0 expects a LoadState and a LoadStateFooterAdapter. Any other kind expects a VideoSummary
 * and a ShortVideoViewHolder. The casts fail if the pair doesn't match the kind.
 */
public final class RetryShortVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public RetryShortVideoClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    LoadState loadState = (LoadState) this.first;
                    LoadStateFooterAdapter adapter = (LoadStateFooterAdapter) this.second;
                    // Only an error state offers a retry.
                    if (loadState instanceof LoadState.Error) {
                        // The callback may be unset; then the click is ignored even in an error
                        // state.
                        Function0<Unit> retry = adapter.getRetryCallback();
                        if (retry != null) {
                            retry.invoke();
                        }
                    }
                    return;
                }
            default:
                {
                    VideoSummary shortVideo = (VideoSummary) this.first;
                    ShortVideoViewHolder section = (ShortVideoViewHolder) this.second;
                    EventTracker tracker = EventTracker.INSTANCE;
                    // The two pairs become the parameter map of the tracked event.
                    Pair[] params = new Pair[2];
                    Integer videoId = shortVideo.getVideo_id();
                    params[0] = new Pair<>("video_id", videoId);
                    String id = shortVideo.getId();
                    params[1] = new Pair<>("id", id);
                    // The event is tracked before the player starts, so it is recorded even if the
                    // launch then fails.
                    tracker.trackClick("short_video", MapsKt.mapOf(params));
                    // The holder supplies the context for the launch; the other arguments are the
                    // same for every short video.
                    PlayerActivity.startDefault(section.getContext(), shortVideo.getVideo_id(), 0, 0, false, null, 60);
                    return;
                }
        }
    }
}
