/*
 * Stand-in for AndroidVideoCache's Config (com.danikula.videocache; no registry serves the
 * library): where cached videos live and the helpers the cache server uses.
 */
package proxy;

import java.io.File;

import async.CoroutineLauncher;
import disk.CacheCleaner;
import disk.CacheStorage;
import source.SourceStorage;

public final class ProxyCacheConfig {
    public final File cacheDirectory;
    public final CacheStorage keyGenerator;
    public final CacheCleaner diskUsage;
    public final SourceStorage sourceStorage;
    public final CoroutineLauncher headerInjector;

    public ProxyCacheConfig(File cacheDirectory, CacheStorage keyGenerator, CacheCleaner diskUsage,
            SourceStorage sourceStorage, CoroutineLauncher headerInjector) {
        this.cacheDirectory = cacheDirectory;
        this.keyGenerator = keyGenerator;
        this.diskUsage = diskUsage;
        this.sourceStorage = sourceStorage;
        this.headerInjector = headerInjector;
    }
}
