/*
 * Base cache record holding a name, payload, fragments, timestamps, flags and settings. Priority
 * defaults to 1 and the timestamps default to 0. equals compares only name, so a null name on the
 * receiver throws.
 */
package cache;

import java.util.List;

import data.DataObject;

public abstract class CacheEntry extends DataObject {
    public String name;

    public byte[] payload;
    public boolean dirty;
    public List<Fragment2> fragments;

    public long createdAt = 0L;
    public long updatedAt = 0L;
    public long expiresAt = 0L;

    public boolean enabled;
    public int flags;
    public int priority = 1;
    public Settings2 settings;

    public int port;
    public long timestamp;
    public boolean valid;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof CacheEntry)) return false;
        return this.name.equals(((CacheEntry) obj).name);
    }
}
