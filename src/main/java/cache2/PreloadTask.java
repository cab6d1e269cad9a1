package cache2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.support.ProxyCacheLogger;
import proxy.ProxyCache;

/**
 * Preloads the start of one short video into the cache directory of proxyCache while its page is
 * near the one on screen. The bytes go to "<key>.download"; 1 MiB of it is what AppCache counts as
 * cached, so loading stops there. A video shorter than that is renamed to its complete cache file.
 */
public final class PreloadTask implements Runnable {
    private static final long PRELOAD_BYTES = 1024L * 1024;

    public String url;
    public int position;
    public ProxyCache proxyCache;

    private volatile boolean cancelled;
    private Future<?> future;

    /** Queues the preload on executor; a task already queued or running is left alone. */
    public synchronized void start(ExecutorService executor) {
        if (future != null && !future.isDone()) return;
        cancelled = false;
        future = executor.submit(this);
    }

    /** Stops the preload; what was loaded so far stays in the cache directory. */
    public synchronized void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    @Override
    public void run() {
        if (url == null || proxyCache == null) return;
        File complete = proxyCache.getCacheFile(url);
        if (complete.exists()) return;
        File partial = new File(complete.getPath() + ".download");
        long have = partial.length();
        if (have >= PRELOAD_BYTES) return;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Continues a partial file from where it stopped.
            if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) have = 0;
            boolean finished = false;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && have < PRELOAD_BYTES) {
                    read = in.read(buffer);
                    if (read < 0) {
                        finished = true;
                        break;
                    }
                    out.write(buffer, 0, read);
                    have += read;
                }
            }
            if (finished) {
                partial.renameTo(complete);
            }
        } catch (Exception e) {
            ProxyCacheLogger.logWarningDefault("Preload failed for " + url + ": " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
