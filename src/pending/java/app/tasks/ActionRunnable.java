/*
 * Runs one of several deferred actions chosen by kind, casting the untyped first and second fields
 * to the types that action expects, so a kind paired with the wrong objects fails with a
 * ClassCastException. Kinds 0 and 1 only delegate to static methods. Kind 2 restarts a repeating
 * timer, 3 sends an app event, 4 runs a node's work and then passes the node to queue.a, and 5
 * forwards an audio error. Any other kind turns the calling thread into an audio encoder thread.
 */
package app.tasks;

import android.media.MediaCodec;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import app.analytics.PurchaseEventGate;
import app.analytics.RemoteEventSender;

import app.support.AppUtils;

import capture.AudioCapture;
import capture.AudioEncoder;
import capture.EncoderHandler;

import com.applovin.exoplayer2.d.g_2;
import com.facebook.appevents.d_2;
import com.facebook.internal.a1_2;

import crashreport.CrashGuard;

import indexing.Logger2;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import registry.DeviceRegistry;

import runtime.Intrinsics;

import util.PlatformUtil;

public final class ActionRunnable implements Runnable {
    /**
     * Values 0 to 5 have their own branch; every other value runs the audio encoder.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FragmentStrictMode.b((String) this.first, (Violation) this.second);
                return;
            case 1:
                g_2.a_2.d((g_2.a_2) this.first, (g_2) this.second);
                return;
            case 2:
                Logger2 indexer = (Logger2) this.first;
                TimerTask indexingTask = (TimerTask) this.second;
                Logger2.Companion companion = Logger2.Companion;
                // The work is skipped once CrashGuard has recorded a failure for this class, and
                // any throwable inside is reported instead of escaping, so run returns normally.
                if (CrashGuard.isReported(Logger2.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(indexer, "this$0");
                    Intrinsics.checkNotNullParameter(indexingTask, "$indexingTask");
                    try {
                        // Any previous timer is cancelled first so only one schedule stays active,
                        // and lastResult is cleared before the first run. The task then fires at
                        // once and every 1000 ms after that. java.util.Timer rejects a task that
                        // was already scheduled or cancelled with IllegalStateException, which the
                        // inner catch logs.
                        Timer timer = indexer.timer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        indexer.lastResult = null;
                        Timer timer2 = new Timer();
                        timer2.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                        indexer.timer = timer2;
                        return;
                    } catch (Exception e) {
                        Log.e(Logger2.TAG, "Error scheduling indexing job", e);
                        return;
                    }
                } catch (Throwable th) {
                    CrashGuard.reportCrash(th, Logger2.class);
                    return;
                }
            case 3:
                String applicationId = (String) this.first;
                d_2 event = (d_2) this.second;
                PurchaseEventGate gate = PurchaseEventGate.INSTANCE;
                if (CrashGuard.isReported(PurchaseEventGate.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                    Intrinsics.checkNotNullParameter(event, "$event");
                    RemoteEventSender sender = RemoteEventSender.INSTANCE;
                    // The event is wrapped in a one-element list and sent under the custom app
                    // events type. Failures in the sender are reported against the sender class,
                    // and earlier failures against the gate class.
                    List list = DeviceRegistry.listOf(event);
                    if (CrashGuard.isReported(RemoteEventSender.class)) {
                        return;
                    }
                    try {
                        sender.send(RemoteEventSender.EventType.CUSTOM_APP_EVENTS, applicationId, list);
                        return;
                    } catch (Throwable th2) {
                        CrashGuard.reportCrash(th2, RemoteEventSender.class);
                        return;
                    }
                } catch (Throwable th3) {
                    CrashGuard.reportCrash(th3, PurchaseEventGate.class);
                    return;
                }
            case 4:
                a1_2.b_2 node = (a1_2.b_2) this.first;
                a1_2 queue = (a1_2) this.second;
                Intrinsics.checkNotNullParameter(node, "$node");
                Intrinsics.checkNotNullParameter(queue, "this$0");
                // Because of the finally block, the node is passed to queue.a even when the work
                // throws, and the throwable still propagates to the caller.
                try {
                    node.a.run();
                    return;
                } finally {
                    queue.a(node);
                }
            case 5:
                com.google.android.exoplayer2.audio.b_2.a_2 dispatcher = (com.google.android.exoplayer2.audio.b_2.a_2) this.first;
                Exception exception = (Exception) this.second;
                // The exception reaches the dispatcher's listener on whatever thread runs this
                // runnable.
                com.google.android.exoplayer2.audio.b_2 listener = dispatcher.b;
                int sdkInt = PlatformUtil.sdkInt;
                listener.onAudioSinkError(exception);
                return;
            default:
                AudioCapture capture = (AudioCapture) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                Objects.requireNonNull(capture);
                AppUtils.logVerbose("executeAudioEncoding");
                // Android priorities are lower-is-higher, so -16 raises this thread above the
                // default of 0.
                android.os.Process.setThreadPriority(-16);
                // The latch is released before the encoder exists, so a thread waiting on it
                // cannot assume encoderHandler is set yet.
                countDownLatch.countDown();
                int sampleRate = capture.sampleRate;
                int channelCount = capture.channelCount;
                // 131072 appears only in this log message; the encoder is built from the capture's
                // sample rate and channel count alone.
                AppUtils.logVerbose("open (bitrate=%d, sampleRate=%d, channelCount=%d)", 131072, sampleRate, channelCount);
                AudioEncoder encoder;
                try {
                    encoder = new AudioEncoder(sampleRate, channelCount);
                    encoder.prepare();
                } catch (Exception e2) {
                    AppUtils.logException(e2);
                    encoder = null;
                }
                if (encoder != null) {
                    // Looper.loop blocks while the handler bound to this thread's looper processes
                    // work. Only after the looper quits is the codec stopped, released and
                    // cleared.
                    Looper.prepare();
                    capture.encoderHandler = new EncoderHandler(capture, Looper.myLooper(), encoder);
                    Looper.loop();
                    AppUtils.logVerbose("close");
                    MediaCodec mediaCodec = encoder.codec;
                    if (mediaCodec != null) {
                        mediaCodec.stop();
                    }
                    MediaCodec mediaCodec2 = encoder.codec;
                    if (mediaCodec2 != null) {
                        mediaCodec2.release();
                    }
                    encoder.codec = null;
                    return;
                }
                return;
        }
    }
}
