package app.lanvoro

/**
 * The type of objects which have only one instance.
 * (The decompiled class also named a Cast-internal marker type, zzpx, which the served Cast library
 * has as an exception class, not an interface, so it is not implemented here.)
 */
public object SingletonOne
