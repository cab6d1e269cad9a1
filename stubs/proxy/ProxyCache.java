/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache; no registry
 * serves the library). No local HTTP proxy runs here: a url whose file is complete in the cache
 * directory plays from that file, any other url plays straight from the network.
 */
package proxy;

import android.net.Uri;

import java.io.File;

public final class ProxyCache {
    public final ProxyCacheConfig config;

    public ProxyCache(ProxyCacheConfig config) {
        this.config = config;
        config.cacheDirectory.mkdirs();
    }

    /** The file a complete download of url is kept in. */
    public File getCacheFile(String url) {
        return new File(config.cacheDirectory, config.keyGenerator.generateKey(url));
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            config.diskUsage.touch(file);
            return Uri.fromFile(file).toString();
        }
        return url;
    }
}
