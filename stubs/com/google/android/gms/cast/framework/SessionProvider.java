/*
 * Stand-in for the Cast framework's SessionProvider (com.google.android.gms.cast.framework): a
 * provider of sessions besides Cast's own; the stand-in offers none.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
