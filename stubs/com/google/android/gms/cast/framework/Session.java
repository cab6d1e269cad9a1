/*
 * Stand-in for the Cast framework's Session (com.google.android.gms.cast.framework; the framework
 * is not used: its CastContext loads a Google Play services module that a JVM lacks): a session
 * with a receiver, connected from its start until it ends.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
