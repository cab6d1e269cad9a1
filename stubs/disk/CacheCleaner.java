/*
 * Stand-in for AndroidVideoCache's TotalSizeLruDiskUsage (com.danikula.videocache.file; no
 * registry serves the library): a used file is marked as recently used, and the least recently used
 * files of its directory are deleted while the directory is over 512 MiB.
 */
package disk;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class CacheCleaner {
    private static final long MAX_BYTES = 512L * 1024 * 1024;

    public void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File dir = file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= MAX_BYTES) break;
            if (f.equals(file)) continue;
            long length = f.length();
            if (f.delete()) total -= length;
        }
    }
}
