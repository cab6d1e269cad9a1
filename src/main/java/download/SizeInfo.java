package download;

import java.io.Serializable;

/**
 * Byte count of a download's saved files, filled in by the m3u8 downloader as segments arrive.
 */
public class SizeInfo implements Serializable {
    public long size;

    public SizeInfo() {
    }

    public SizeInfo(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
