/*
 * Concrete CacheEntry subclass adding no fields or behavior of its own.
 */
package cache;

public final class DefaultCacheEntry extends CacheEntry {}
