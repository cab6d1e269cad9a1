/*
 * Stores the arguments of a decoder-initialized event so that invoke() can deliver them later to
 * whatever listener object it is given. With kind 0 the stored target is cast to b_2.a_2 and
 * passed, together with the name and both times, to a_2.H. Any other kind casts the target to
 * Listener.Event and reports the event through three Listener callbacks.
 */
package com.applovin.exoplayer2.a;

import analytics.Listener;

import playerutil.ListenerList;

public final class a0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event {

    // Selects which callback invoke() delivers.
    public final int c;
    /**
     * This is a b_2.a_2 for kind 0 and a Listener.Event for any other kind. invoke() casts it
     * without checking, so a mismatched kind throws ClassCastException.
     */
    public final Object g;
    public final String d;
    public final long e;
    public final long f;

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.H((b_2.a_2) this.g, this.d, this.e, this.f, (b_2) obj);
                break;
            default: {
                Listener.Event event = (Listener.Event) this.g;
                String decoderName = this.d;
                long initDurationMs = this.e;
                long initTimestampMs = this.f;
                Listener listener = (Listener) obj;
                listener.onVideoDecoderInitialized(event, decoderName, initDurationMs);
                // This overload takes the timestamp before the duration, while the three-argument
                // call above receives only the duration.
                listener.onVideoDecoderInitialized(event, decoderName, initTimestampMs, initDurationMs);
                // The generic decoder callback runs last, after both video-specific overloads, and
                // gets a fixed 2 as its second argument.
                listener.onDecoderInitialized(event, 2, decoderName, initDurationMs);
                break;
            }
        }
    }

    public a0_2(Object target, String decoderName, long durationMs, long timestampMs, int kind) {
        this.c = kind;
        this.g = target;
        this.d = decoderName;
        this.e = durationMs;
        this.f = timestampMs;
    }
}
