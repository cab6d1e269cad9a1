package app.support;

/**
 * Shared singleton with no members of its own.
 * (The decompiled class also named a Cast-internal marker type, zzpx, which the served Cast library
 * has as an exception class, not an interface, so it is not implemented here.)
 */
public final class EmptyProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
