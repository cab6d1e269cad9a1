/*
 * Defers a video frame processing offset event. For kind 0, invoke() passes the stored b_2.a_2,
 * the int and the long to a_2.U in that order. For kind 1, it calls onVideoFrameProcessingOffset
 * on a Listener with the total offset and then the frame count.
 */
package com.applovin.exoplayer2.a;

import analytics.Listener;

import playerutil.ListenerList;

public final class d0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event {

    // Selects which callback invoke() delivers.
    public final int c;
    public final Object f;
    public final long d;
    public final int e;

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                // a_2.U receives the int before the long, the reverse of the Listener call below.
                a_2.U((b_2.a_2) this.f, this.e, this.d, (b_2) obj);
                break;
            default: {
                Listener.Event event = (Listener.Event) this.f;
                long totalOffsetUs = this.d;
                int frameCount = this.e;
                ((Listener) obj).onVideoFrameProcessingOffset(event, totalOffsetUs, frameCount);
                break;
            }
        }
    }

    /**
     * The parameters come as int then long, but the int is stored in e and the long in d, as in
     * the other constructor.
     */
    public d0_2(b_2.a_2 listener, int count, long value) {
        this.c = 0;
        this.f = listener;
        this.e = count;
        this.d = value;
    }

    /**
     * The parameter order here is long then int, the opposite of the kind-0 constructor. Callers
     * must match the overload to avoid swapping the count and the offset.
     */
    public d0_2(Listener.Event event, long totalOffsetUs, int frameCount) {
        this.c = 1;
        this.f = event;
        this.d = totalOffsetUs;
        this.e = frameCount;
    }
}
