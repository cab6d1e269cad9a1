/*
 * Dispatches deferred work by kind, casting the two untyped fields into the types each branch
 * expects. Kinds 0 to 4 and 8 pass both values to a single call. Kinds 5 and 6 are guarded by
 * CrashGuard, so a throwable is reported and swallowed, and kind 7 forwards a codec error. Any
 * other kind turns the current thread into a reader that slices a capture stream into 188-byte
 * chunks and posts each one to the capture's handler until the capture state reaches 4.
 */
package app.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.c_2;
import android.view.KeyEvent;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import app.support.AppUtils;

import capture.VideoCapture;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.utils.JSONObjectEx;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher;
import com.facebook.appevents.h_2;
import com.facebook.appevents.i_2;
import com.facebook.appevents.s_2;
import com.facebook.appevents.t_2;

import crashreport.CrashGuard;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import receiver.IntentHandler;

import runtime.Intrinsics;

import util.PlatformUtil;

import video.VideoEventListener;

// Runs one of several deferred actions, selected by kind.
public final class EventRunnable implements Runnable {
    /**
     * Values 0 to 8 have their own branch; any other value runs the video capture reader.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public EventRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FragmentStrictMode.a((FragmentStrictMode.Policy) this.first, (Violation) this.second);
                return;
            case 1:
                g_2.a_2.d((g_2.a_2) this.first, (Exception) this.second);
                return;
            case 2:
                n_2.a_2.h((n_2.a_2) this.first, (o_2) this.second);
                return;
            case 3:
                ConnectionManager.i((ConnectionManager) this.first, (JSONObjectEx) this.second);
                return;
            case 4:
                UibcAppEventDispatcher.d((UibcAppEventDispatcher) this.first, (KeyEvent) this.second);
                return;
            case 5:
                com.facebook.appevents.a_2 accessTokenAppId = (com.facebook.appevents.a_2) this.first;
                s_2 appEvents = (s_2) this.second;
                h_2 instance = h_2.a;
                if (CrashGuard.isReported(h_2.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(accessTokenAppId, "$accessTokenAppId");
                    Intrinsics.checkNotNullParameter(appEvents, "$appEvents");
                    i_2 eventLogger = i_2.a;
                    // Both arguments pass straight to i_2.a; a failure is reported against h_2 and
                    // the run ends without rethrowing.
                    i_2.a(accessTokenAppId, appEvents);
                    return;
                } catch (Throwable th) {
                    CrashGuard.reportCrash(th, h_2.class);
                    return;
                }
            case 6:
                String key = (String) this.first;
                String value = (String) this.second;
                t_2 instance2 = t_2.a;
                if (CrashGuard.isReported(t_2.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(key, "$key");
                    Intrinsics.checkNotNullParameter(value, "$value");
                    // When the flag in t_2.c is false, t_2.a.b() runs before t_2.b is read. If
                    // t_2.b is still null after that, the thrown exception is caught below and
                    // reported.
                    if (!t_2.c.get()) {
                        t_2.a.b();
                    }
                    SharedPreferences sharedPreferences = t_2.b;
                    if (sharedPreferences != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so this call does not block on I/O.
                        sharedPreferences.edit().putString(key, value).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                } catch (Throwable th2) {
                    CrashGuard.reportCrash(th2, t_2.class);
                    return;
                }
            case 7:
                VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher) this.first;
                Exception exception = (Exception) this.second;
                VideoEventListener listener = dispatcher.listener;
                int sdkInt = PlatformUtil.sdkInt;
                // The exception reaches the dispatcher's listener on the thread running this
                // runnable.
                listener.onVideoCodecError(exception);
                return;
            case 8:
                ((IntentHandler) this.first).handle((Intent) this.second);
                return;
            default:
                VideoCapture capture = (VideoCapture) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                AppUtils.logVerbose(c_2.c(new StringBuilder(), capture.tag, "executeVideoCapture"));
                // -4 raises this reader thread above the default priority of 0, though less than
                // the -16 used for audio encoding.
                android.os.Process.setThreadPriority(-4);
                // The latch opens before the stream is opened, so the waiting thread may go on
                // before any data is read.
                countDownLatch.countDown();
                // Chunks are always 188 bytes; a partial chunk left when the loop ends is never
                // posted.
                byte[] buffer = new byte[188];
                InputStream inputStream = new FileInputStream(capture.readDescriptor.getFileDescriptor());
                int offset = 0;
                int bytesRead = 0;
                // While the state is 2, fills 188-byte chunks and posts each full one; otherwise polls every 10 ms until the state is 4.
                while (true) {
                    if (capture.state.get() == 2) {
                        int remaining = 188 - offset;
                        try {
                            // read may return fewer bytes than requested, so the next read
                            // continues at offset. An IOException is treated like end of stream by
                            // setting -1.
                            bytesRead = inputStream.read(buffer, offset, remaining);
                        } catch (IOException e) {
                            e.printStackTrace();
                            bytesRead = -1;
                        }
                        if (bytesRead > 0) {
                            offset += bytesRead;
                            // Example: reads of 100 and then 88 bytes reach 188, so one copy is
                            // posted and offset resets to 0. Posting a copy lets the buffer be
                            // refilled while the message is pending; with no handler, the chunk is
                            // dropped.
                            if (offset == 188) {
                                Handler handler = capture.handler;
                                byte[] copyOf = Arrays.copyOf(buffer, 188);
                                Message obtain = Message.obtain();
                                obtain.obj = copyOf;
                                if (handler != null) {
                                    handler.sendMessage(obtain);
                                }
                                offset = 0;
                            }
                            continue;
                        }
                    } else {
                        if (capture.state.get() != 4) {
                            try {
                                Thread.sleep(10L);
                                continue;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                continue;
                            }
                        }
                        AppUtils.logDebug(c_2.c(new StringBuilder(), capture.tag, "Video capture stopped !!"));
                    }
                    // Reached when a read returns -1 while the state is 2, or after the state
                    // becomes 4.
                    break;
                }
                // bytesRead keeps the last read result, so this error is logged only when the
                // final read hit end of stream or an IOException. Stopping through state 4 after
                // good reads logs nothing here.
                if (bytesRead <= -1) {
                    AppUtils.logError(c_2.c(new StringBuilder(), capture.tag, "MediaRecorder read error"));
                }
                AppUtils.logDebug(c_2.c(new StringBuilder(), capture.tag, "executeVideoCapture completed"));
                return;
        }
    }
}
