/*
 * Builds one process-wide ProxyCache and reports whether a URL's media is already cached enough to
 * use. The constructor reuses the ProxyCache stored in AppCacheHolder.cache if there is one.
 * Otherwise it builds one from a SourceStorage, CacheStorage, CacheCleaner and CoroutineLauncher
 * rooted at a "ShortVideo" directory, and stores it back in the holder. getInstance lazily creates
 * a single AppCache from the application context. isFullyCached then inspects the completed and
 * partial files that ProxyCache keeps for a URL.
 */
package cache2;

import async.CoroutineLauncher;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.main.MainApplication;

import disk.CacheCleaner;
import disk.CacheStorage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import proxy.ProxyCache;
import proxy.ProxyCacheConfig;

import source.SourceStorage;

import app.support.ProxyCacheLogger;

public final class AppCache {

    /**
     * Written only by getInstance; it is read first without the lock and re-checked inside it.
     */
    public static AppCache instance;

    public final ProxyCache proxyCache;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final LinkedHashMap<String, PreloadTask> entries = new LinkedHashMap<>();

    public boolean enabled = true;

    public AppCache(Context context) {

        // Every AppCache shares the holder's ProxyCache, so a second construction skips the whole
        // directory and config setup below.
        ProxyCache proxyCache = AppCacheHolder.cache;
        if (proxyCache == null) {
            SourceStorage source = new SourceStorage(context);

            // Resolve a cache directory: external app cache up to API 28, else the internal one
            File targetDir = null;
            // The empty default means a NullPointerException from getExternalStorageState leaves
            // the state unequal to "mounted", so the external branch is skipped.
            String externalState = "";
            try {
                externalState = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
                // treated as external storage not mounted
            }

            boolean canUseExternalTarget = "mounted".equals(externalState);

            // External Android/data/<package>/cache is tried only when storage is mounted and the
            // SDK is 28 (P) or lower; if mkdirs fails, it logs and falls back to the internal
            // cache dir.
            if (canUseExternalTarget && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                File external = Environment.getExternalStorageDirectory();
                File amzAppDir = new File(new File(external, "Android"), "data");
                File appCacheDir = new File(new File(amzAppDir, context.getPackageName()), "cache");
                boolean ok = appCacheDir.exists() || appCacheDir.mkdirs();
                if (ok) {
                    targetDir = appCacheDir;
                } else {
                    ProxyCacheLogger.logWarningDefault("Unable to create external cache directory");
                }
            }
            if (targetDir == null) {
                targetDir = context.getCacheDir();
            }
            // Last resort when getCacheDir returns null: a path built from the package name under
            // /data/data.
            if (targetDir == null) {
                String cacheDir = "/data/data/"
                        + context.getPackageName()
                        + "/cache/";
                ProxyCacheLogger.logWarningDefault(
                        "Can't define system cache directory! '" + cacheDir
                                + "%s' will be used.");
                targetDir = new File(cacheDir);
            }

            // not used further; the cache itself lives under "ShortVideo" below
            File videoCacheDir = new File(targetDir, "video-cache");

            Executors.newSingleThreadExecutor();

            CacheStorage diskStorage = new CacheStorage();
            CoroutineLauncher launcher = new CoroutineLauncher();
            CacheCleaner cleaner = new CacheCleaner();

            // The directory handed to ProxyCacheConfig comes from the application instance: its
            // external cache dir, or its internal cache dir when that is null. It does not depend
            // on targetDir above.
            MainApplication.Companion app = MainApplication.Companion;
            File externalCacheDir = app.getInstance().getExternalCacheDir();
            File cacheRoot = externalCacheDir == null ? app.getInstance().getCacheDir() : externalCacheDir;

            File dirFiles = new File(cacheRoot, "ShortVideo");
            // Build config and instantiate
            ProxyCacheConfig config = new ProxyCacheConfig(
                    dirFiles,
                    diskStorage,
                    cleaner,
                    source,
                    launcher
            );

            proxyCache = new ProxyCache(config);
            // Publishing to the holder lets later constructions reuse this ProxyCache instead of
            // building another.
            AppCacheHolder.cache = proxyCache;
        }

        this.proxyCache = proxyCache;
    }

    /**
     * Double-checked locking on the class object; the application context is passed so the
     * singleton never keeps a shorter-lived context alive.
     */
    public static AppCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) instance = new AppCache(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * A completed cache file counts only if it is at least 1024 bytes; a smaller one is deleted
     * and false is returned. Without a completed file, the partial "<key>.download" file counts
     * once it reaches 1024*1024 = 1,048,576 bytes. For example, a 500-byte complete file yields
     * false and is removed, while a 2 MB .download file yields true.
     */
    public boolean isFullyCached(String url) {
        File cacheFile = proxyCache.getCacheFile(url);
        if (cacheFile.exists()) {
            long len = cacheFile.length();
            if (len >= 1024L) return true;
            else {
                cacheFile.delete();
                return false;
            }
        } else {
            File tempFile = new File(proxyCache.config.cacheDirectory, proxyCache.config.keyGenerator.generateKey(url) + ".download");
            if (tempFile.exists() && tempFile.length() >= 1024L * 1024) {
                return true;
            } else {
                return false;
            }
        }
    }

}
