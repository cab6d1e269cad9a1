package cache;

import player.CacheItem;

/**
 * A store of cache items by key.
 */
public interface ItemCache {
    void put(String key, CacheItem item);

    CacheItem get(String key);

    void release();
}
