package data;

/**
 * Written from its users: the base that the cache records (cache.CacheEntry, Bounds, Fragment2,
 * Settings2) extend. They use none of its members.
 */
public abstract class DataObject {
}
