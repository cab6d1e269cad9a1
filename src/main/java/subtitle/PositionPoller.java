/*
 * Polls the playback position on each handler tick, finds the caption covering it and shows it
 * through the controller's CaptionTextUpdater. Each tick reads the player position plus the
 * controller's offset into the shared one-slot array, searches the controller's sorted caption
 * list, sets the updater's caption and runs it on the main thread. It then schedules the next tick
 * 100 ms later on the controller's handler.
 */
package subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.List;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import model.Caption;
import app.settings2.UserViewModel;

public final class PositionPoller implements Handler.Callback {
    /**
     * One-element array shared with the creator; slot 0 holds the last computed position in
     * milliseconds.
     */
    public final long[] position;
    public final SubtitleController owner;

    @Override
    public final boolean handleMessage(Message message) {
        try {
            SubtitleController subtitleController = this.owner;
            GSYVideoView currentPlayer = subtitleController.player;
            // Nothing is read or shown while the player is absent or not playing, but the next
            // tick is still scheduled.
            if (currentPlayer != null && currentPlayer.isInPlayingState()) {
                if (UserViewModel.Companion.getSharedInstance().getInitialized()) {
                    // The player position is read on the main thread
                    Runnable updatePosition = new Runnable() {
                        @Override
                        public final void run() {
                            PositionPoller.this.position[0] = PositionPoller.this.owner.player.getCurrentPositionWhenPlaying() + PositionPoller.this.owner.offset;
                        }
                    };
                    // If the read has to be posted, slot 0 below still holds the position from an
                    // earlier tick.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        updatePosition.run();
                    } else {
                        ArchTaskExecutor.getInstance().postToMainThread(updatePosition);
                    }
                } else {
                    this.position[0] = this.owner.player.getCurrentPositionWhenPlaying() + this.owner.offset;
                }
                long currentPosition = this.position[0];
                // A negative offset can push the position below zero; such ticks leave the shown
                // caption as it was.
                if (currentPosition >= 0) {
                    List<Caption> list = this.owner.captions;
                    long time = currentPosition;
                    Caption caption = null;
                    if (list != null && !list.isEmpty()) {
                        // Binary search for the caption covering the current time
                        int low = 0;
                        int high = list.size() - 1;
                        while (true) {
                            if (low > high) {
                                caption = null;
                                break;
                            } else {
                                int mid = (low + high) / 2;
                                caption = list.get(mid);
                                if (time < caption.start.millis) {
                                    if (time <= caption.end.millis) {
                                        high = mid - 1;
                                        continue;
                                    }
                                } else if (caption.end.millis < time) {
                                    if (time >= caption.start.millis) {
                                        low = mid + 1;
                                        continue;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    SubtitleController subtitleController2 = this.owner;
                    // Created once and reused, so every tick writes into the same updater.
                    if (subtitleController2.captionUpdater == null) {
                        subtitleController2.captionUpdater = new CaptionTextUpdater(subtitleController2.changeListener);
                    }
                    CaptionTextUpdater captionTextUpdater = this.owner.captionUpdater;
                    captionTextUpdater.caption = caption;
                    TaskExecutor runner = ArchTaskExecutor.getInstance();
                    if (runner.isMainThread()) {
                        captionTextUpdater.run();
                    } else {
                        runner.postToMainThread(captionTextUpdater);
                    }
                }
            }
            Handler handler2 = this.owner.handler;
            if (handler2 != null) {
                // Re-sends the same message code to keep the poll going; handleMessage ignores the
                // message's contents, so each delivered message starts its own tick.
                handler2.sendEmptyMessageDelayed(2184, 100L);
            }
        } catch (Exception ignored) {
        }
        // Also reached after an exception above, which skips the reschedule, so no further tick is
        // queued from that one.
        return true;
    }

    public PositionPoller(SubtitleController subtitleController, long[] jArr) {
        this.owner = subtitleController;
        this.position = jArr;
    }
}
