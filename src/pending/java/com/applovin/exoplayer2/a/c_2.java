/*
 * Binds a b_2.a_2 to one of two a_2 static handlers. Kind 0 runs a_2.c0 and any other kind runs
 * a_2.P, each with the listener and the b_2 passed to invoke().
 */
package com.applovin.exoplayer2.a;

public final class c_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    // Selects which callback invoke() delivers.
    public final int c;
    public final b_2.a_2 d;

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.c0(d, (b_2) obj);
                break;
            default:
                a_2.P(d, (b_2) obj);
                break;
        }
    }

    public c_2(b_2.a_2 listener, int kind) {
        this.c = kind;
        this.d = listener;
    }
}
