package app.support;

import com.google.android.gms.internal.cast.zzpx;

/**
 * Shared singleton with no members of its own.
 */
public final class EmptyProvider implements zzpx {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
