/*
 * Carries an int reason and two objects for a position-related event. The first constructor fixes
 * kind 0, so invoke() routes the listener, item and reason to a_2.e0. The second constructor fixes
 * kind 1, so invoke() reports a position discontinuity, with old and new positions, to the x_2.c_2
 * listener it is given. Because each constructor fixes the kind itself, the field types always
 * match the branch taken.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;

import playerutil.ListenerList;

public final class c0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event {

    // Selects which callback invoke() delivers.
    public final int c;
    /**
     * Both constructors set this to the reason. Only where it sits among the parameters differs.
     */
    public final int d;
    public final Object e;
    public final Object f;

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.e0((b_2.a_2) this.e, (ab_2) this.f, this.d, (b_2) obj);
                break;
            default: {
                int reason = this.d;
                com.google.android.exoplayer2.x_2.d_2 oldPosition = (com.google.android.exoplayer2.x_2.d_2) this.e;
                com.google.android.exoplayer2.x_2.d_2 newPosition = (com.google.android.exoplayer2.x_2.d_2) this.f;
                com.google.android.exoplayer2.x_2.c_2 listener = (com.google.android.exoplayer2.x_2.c_2) obj;
                int playerConstant = com.google.android.exoplayer2.k_2.n0;
                // The listener receives the event twice in this order: first the reason-only
                // overload, then the overload with both positions. A listener that handles both
                // overloads therefore sees the discontinuity twice.
                listener.onPositionDiscontinuity(reason);
                listener.onPositionDiscontinuity(oldPosition, newPosition, reason);
                break;
            }
        }
    }

    /**
     * Fixes kind 0, so e holds the b_2.a_2 and f holds the ab_2 item.
     */
    public c0_2(b_2.a_2 listener, ab_2 item, int reason) {
        this.c = 0;
        this.e = listener;
        this.f = item;
        this.d = reason;
    }

    /**
     * Fixes kind 1. Here the reason is the first parameter, whereas the kind-0 constructor takes
     * it last.
     */
    public c0_2(int reason, com.google.android.exoplayer2.x_2.d_2 oldPosition,
            com.google.android.exoplayer2.x_2.d_2 newPosition) {
        this.c = 1;
        this.d = reason;
        this.e = oldPosition;
        this.f = newPosition;
    }
}
