/*
 * Serves two roles that share the fields d and e. As a listener event, invoke() casts both fields
 * according to kind. Kinds 0 and 1 route to a_2 static handlers, and kinds 2 to 6, plus the
 * default, call specific Listener callbacks with a Listener.Event. As a Task Continuation, then()
 * reads d as a Context and e as an Intent. On Android O and later it answers a 402 result by
 * binding to a service through ServiceBinder. Otherwise it hands back the original task.
 */
package com.applovin.exoplayer2.a;

import analytics.Listener;

import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import decoder.DecoderStats;

import messaging.ServiceBinder;

import playerutil.ListenerList;

import source.LoadData;

import video.FrameSize;

public final class e0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event, Continuation {

    // Selects which callback invoke() delivers.
    public final int c;
    /**
     * Holds a b_2.a_2 for kinds 0 and 1, a Listener.Event for other kinds in invoke(), or the
     * Context in then(). Every cast is unchecked, so a kind paired with the wrong object throws
     * ClassCastException only when it is used.
     */
    public final Object d;
    /**
     * Holds the payload that matches the kind, for example DecoderStats for 3 or FrameSize for the
     * default, or the Intent that then() binds with.
     */
    public final Object e;

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.R((b_2.a_2) this.d, (e_2) this.e, (b_2) obj);
                break;
            case 1:
                a_2.u((b_2.a_2) this.d, (an.a_2) this.e, (b_2) obj);
                break;
            case 2: {
                Listener.Event event = (Listener.Event) this.d;
                com.google.android.exoplayer2.s_2 metadata = (com.google.android.exoplayer2.s_2) this.e;
                ((Listener) obj).onMediaMetadataChanged(event, metadata);
                break;
            }
            case 3: {
                Listener.Event event = (Listener.Event) this.d;
                DecoderStats stats = (DecoderStats) this.e;
                Listener listener = (Listener) obj;
                listener.onVideoEnabled(event, stats);
                // The generic decoder callback follows the video-specific one and gets the same
                // stats with a fixed 2.
                listener.onDecoderEnabled(event, 2, stats);
                break;
            }
            case 4: {
                Listener.Event event = (Listener.Event) this.d;
                com.google.android.exoplayer2.f0_2 tracks = (com.google.android.exoplayer2.f0_2) this.e;
                ((Listener) obj).onTracksChanged(event, tracks);
                break;
            }
            case 5: {
                Listener.Event event = (Listener.Event) this.d;
                LoadData loadData = (LoadData) this.e;
                ((Listener) obj).onUpstreamDiscarded(event, loadData);
                break;
            }
            case 6: {
                Listener.Event event = (Listener.Event) this.d;
                Exception exc = (Exception) this.e;
                ((Listener) obj).onAudioCodecError(event, exc);
                break;
            }
            // Every kind not listed, including 7 and above or negative values, lands here and must
            // carry a FrameSize. The second call spreads its width, height, rotation and pixel
            // ratio for the older overload.
            default: {
                Listener.Event event = (Listener.Event) this.d;
                FrameSize size = (FrameSize) this.e;
                Listener listener = (Listener) obj;
                listener.onVideoSizeChanged(event, size);
                listener.onVideoSizeChanged(event, size.width, size.height, size.rotationDegrees, size.pixelRatio);
                break;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        Context context = (Context) this.d;
        Intent intent = (Intent) this.e;
        Object lock = ServiceBinder.lock;
        // On Android O and later a 402 result is retried by binding to the service.
        if (!PlatformVersion.isAtLeastO() || ((Integer) task.getResult()).intValue() != 402) {
            return task;
        }
        // Runnable::run as the executor runs the continuation directly on the thread that
        // completes the bind task. Its outcome is mapped by the continuation c_2.u.
        return ServiceBinder.bind(context, intent).continueWith(Runnable::run, androidx.constraintlayout.core.state.c_2.u);
    }

    /**
     * Nothing here checks that the kind fits the two objects. A wrong pairing surfaces only when
     * invoke() or then() casts them.
     */
    public e0_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }
}
