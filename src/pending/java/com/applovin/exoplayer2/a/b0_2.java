/*
 * Defers an is-playing change until invoke() receives a listener. With kind 0, invoke() passes the
 * stored target and flag to a_2.Y with the b_2 it receives. Every other kind calls
 * onIsPlayingChanged on a Listener, using the stored Listener.Event.
 */
package com.applovin.exoplayer2.a;

import analytics.Listener;

import playerutil.ListenerList;

public final class b0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event {

    // Selects which callback invoke() delivers.
    public final int c;
    /**
     * This is a b_2.a_2 when kind is 0 and a Listener.Event otherwise. The unchecked casts in
     * invoke() fail if the kind and the type disagree.
     */
    public final Object e;
    public final boolean d;

    public b0_2(Object target, boolean isPlaying, int kind) {
        this.c = kind;
        this.e = target;
        this.d = isPlaying;
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.Y((b_2.a_2) this.e, this.d, (b_2) obj);
                break;
            default: {
                Listener.Event event = (Listener.Event) this.e;
                boolean isPlaying = this.d;
                ((Listener) obj).onIsPlayingChanged(event, isPlaying);
                break;
            }
        }
    }
}
