package app.observers;

import app.search.SearchActivity;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.Display;

import com.connectsdk.service.capability.RemoteCameraControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceEvent;
import com.facebook.login.LoginClient;
import com.google.android.exoplayer2.x_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;

import eventstore.EventStore;
import guard.Guards;
import logging.CrashLogger;
import metrics.DroppedEvent;
import playback.PlaybackSnapshot;
import playerutil.ListenerRegistry;
import playerutil.PlayerLog;
import reports.ReportCoordinator;
import reports.SessionReport;
import transport.PayloadEncoding;
import video.FrameReleaseHelper;

import java.io.File;
import java.util.Objects;

/**
 * One object implements many callback interfaces. Each method casts owner to its own type, so only
 * the methods that match the owner's actual type may be called; the others throw
 * ClassCastException.
 */
public final class CallbackHub implements com.google.android.material.tabs.c_2.b_2, LocalBroadcastEx.BroadcastListener,
        MirroringServiceEvent.ScreenOnOffListener, LoginClient.c_2, EventStore.Function, com.google.android.exoplayer2.m_2.e_2,
        ListenerRegistry.Event, FrameReleaseHelper.DisplayHelper.Listener, Continuation {
    public final Object owner;

    public CallbackHub(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void b(TabLayout.g_2 tab, int position) {
        SearchActivity activity = (SearchActivity) this.owner;
        SearchActivity.Companion companion = SearchActivity.Companion;
        Guards.checkParameter(activity, "this$0");
        // position indexes filterTabs directly and must be below its size.
        tab.b(activity.filterTabs.get(position).title);
    }

    @Override
    public final void onReceive(Intent intent) {
        RemoteCameraApi.f((RemoteCameraControl.RemoteCameraStartListener) this.owner, intent);
    }

    @Override
    public final void onScreenOnOffChanged(boolean on) {
        MirroringService.c((MirroringService) this.owner, on);
    }

    public final void updateRefreshRate(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) this.owner;
        Objects.requireNonNull(helper);
        if (display != null) {
            // Both intervals are derived from 1e9 divided by the refresh rate, and the adjusted
            // one keeps 80%. At 60 Hz the interval is 16666666 and the adjusted value 13333332.
            helper.adjustedIntervalUs = (helper.frameIntervalUs = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
        } else {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both intervals get the same sentinel, Long.MIN_VALUE + 1.
            helper.frameIntervalUs = -9223372036854775807L;
            helper.adjustedIntervalUs = -9223372036854775807L;
        }
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackSnapshot snapshot = (PlaybackSnapshot) this.owner;
        x_2.c_2 playerListener = (x_2.c_2) listener;
        int n0 = com.google.android.exoplayer2.k_2.n0;
        // The current playback error is forwarded as is and may be null.
        playerListener.onPlayerErrorChanged(snapshot.playbackError);
    }

    @Override
    public final Object apply(Object cursor) {
        EventStore store = (EventStore) this.owner;
        Cursor rows = (Cursor) cursor;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        Objects.requireNonNull(store);
        // Each row carries a count in column 0 and a log source in column 1, recorded as
        // MESSAGE_TOO_OLD drops. The cursor is not closed here, and null is always returned.
        while (rows.moveToNext()) {
            int count = rows.getInt(0);
            String logSource = rows.getString(1);
            store.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }

    @Override
    public final Object then(Task task) {
        Objects.requireNonNull((ReportCoordinator) this.owner);
        boolean sent;
        // After a successful enqueue the report file is deleted. A failed delete is only logged
        // and still returns true. A failed task is logged, keeps the file and returns false.
        if (task.isSuccessful()) {
            SessionReport result = (SessionReport) task.getResult();
            CrashLogger logger = CrashLogger.DEFAULT;
            logger.debug(androidx.appcompat.view.a_2.c("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(result.getSessionId()).toString());
            File file = result.getReportFile();
            if (file.delete()) {
                logger.debug(androidx.appcompat.view.a_2.c("Deleted report file: ").append(file.getPath()).toString());
            } else {
                logger.warn(androidx.appcompat.view.a_2.c("Crashlytics could not delete report file: ").append(file.getPath())
                        .toString(), null);
            }
            sent = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.getException());
            sent = false;
        }
        return sent;
    }
}
