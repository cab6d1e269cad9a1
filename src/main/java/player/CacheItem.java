package player;

/**
 * An entry of an ItemCache; PlayCloudUtil, its only implementation, keeps none.
 */
public class CacheItem {
}
