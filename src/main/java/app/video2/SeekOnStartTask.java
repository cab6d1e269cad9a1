/*
 * Restarts the player on the given track's URL, keeping the player's own cache flag and title. It
 * schedules a seek to the saved position before starting. After the start call it cancels the
 * progress timer and hides every overlay widget.
 */
package app.video2;

import adv.VideoTrack;

import app.cast.TvVideoPlayer;

import java.util.Objects;

public final class SeekOnStartTask implements Runnable {
    public final TvVideoPlayer player;
    public final VideoTrack track;
    public final long seekPosition;

    public SeekOnStartTask(TvVideoPlayer tvVideoPlayer, VideoTrack videoTrack, long position) {
        this.player = tvVideoPlayer;
        this.track = videoTrack;
        this.seekPosition = position;
    }

    @Override
    public final void run() {
        TvVideoPlayer player = this.player;
        VideoTrack videoTrack = this.track;
        long position = this.seekPosition;
        Objects.requireNonNull(player);
        player.setUp(videoTrack.getVideoUrl(), player.mCache, player.mTitle);
        // The seek position is set before startPlayLogic so that playback begins at the saved
        // point.
        player.setSeekOnStart(position);
        player.startPlayLogic();
        player.cancelProgressTimer();
        player.hideAllWidget();
    }
}
