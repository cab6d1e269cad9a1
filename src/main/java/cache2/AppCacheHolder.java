/*
 * Static slot for the ProxyCache shared by all AppCache objects; null until the first AppCache
 * constructor fills it.
 */
package cache2;

import proxy.ProxyCache;

public final class AppCacheHolder {
    public static ProxyCache cache = null;
}
