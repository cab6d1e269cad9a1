/*
 * Shares one DefaultDeviceDataSource per service-id list among clients, with reference counting.
 * getDataSource finds or creates an Entry under the map lock and increments its count.
 * removeDataSource decrements the count and, once no references remain, drops the entry and posts
 * a DataSourceTearDownTask to the thread pool. Each getDataSource call needs a matching
 * removeDataSource, or the data source is never torn down.
 */
package app.devicesource;

import java.util.HashMap;
import java.util.List;

import connection.ThreadUtils;
import connection.WhisperLog;

public final class DeviceDataSourceCache {
    /**
     * Raw map from a service-id List, compared by content, to its Entry; every read and write
     * synchronizes on the map itself.
     */
    public static HashMap dataSourceMap = new HashMap();

    /**
     * Gets {@link DefaultDeviceDataSource} matching the sids given. May be
     * newly created if doesn't exist. Also, every client must ensure a
     * {@link #removeDataSource(DefaultDeviceDataSource)} call.
     *
     * @param sids service id list to match a unique data source. May be null.
     * @return a {@link DefaultDeviceDataSource} object.
     */
    public static DefaultDeviceDataSource getDataSource(List<String> sids) {
        // An empty list is turned into null, so [] and null share one entry.
        if (sids != null && sids.isEmpty()) {
            sids = null;
        }
        synchronized (dataSourceMap) {
            // Printing the map walks it, so it is done under the map lock.
            WhisperLog.logFine("DefaultDeviceDataSourceCache", "getDataSource: dataSourceMap instance:" + dataSourceMap, null);
            Entry entry = null;
            if ((entry = (Entry) dataSourceMap.get(sids)) == null) {
                WhisperLog.logFine("DefaultDeviceDataSourceCache", "getDataSource: creating new data source:"+sids, null);
                entry = new Entry(sids);
                dataSourceMap.put(sids, entry);
            }
            // The count is raised for found and new entries alike, so a new entry starts at 1.
            Entry.incrementRefCount(entry);
            return entry.dataSource;
        }
    }

    public static void removeDataSource(DefaultDeviceDataSource ds) {
        if(ds == null) {
            return;
        }

        // getServiceIds returns a copy or null; the lookup still hits because List keys match by
        // content, and the source was built with the already-normalized key.
        List sids = ds.getServiceIds();
        synchronized (dataSourceMap) {
            Entry entry = null;
            if((entry = (Entry)dataSourceMap.get(sids)) == null) {
                return;
            }

            Entry.decrementRefCount(entry);
            boolean flag = false;
            synchronized(entry) {
                // Example: two getDataSource calls, then two removes; the count goes 2 to 1,
                // keeping the entry, then 1 to 0, removing it and posting teardown. A third remove
                // finds no entry and returns early.
                if(entry.refCount > 0) {
                    flag = true;
                }
            }

            if(!flag) {
                dataSourceMap.remove(sids);
                // tear down the data source asynchronously
                ThreadUtils.postToThreadPool(
                        "DefaultDeviceDataSourceCache_tearDn", new DataSourceTearDownTask(entry));
            }
            WhisperLog.logFine("DefaultDeviceDataSourceCache", "removeDataSource: after remove dataSourceMap instance:" + dataSourceMap, null);
        }

    }

    public static final class Entry {

        public DefaultDeviceDataSource dataSource;
        public int refCount;

        /**
         * Only the cache builds entries, and the data source receives the normalized sids, so its
         * service ids match the map key.
         */
        private Entry(List sids) {
            dataSource = null;
            refCount = 0;
            dataSource = new DefaultDeviceDataSource(sids);
        }

        public static void incrementRefCount(Entry entry) {
            synchronized (entry) {
                entry.refCount++;
                WhisperLog.logFine("DefaultDeviceDataSourceCache", "incrementRefCount: sid " + entry.dataSource.getServiceIds() + " new refCount " + entry.refCount, null);
            }
        }

        public static void decrementRefCount(Entry entry) {
            synchronized(entry) {
                entry.refCount--;
                WhisperLog.logFine("DefaultDeviceDataSourceCache", "decrementRefCount: sid " + entry.dataSource.getServiceIds() + " new refCount " + entry.refCount, null);

            }
        }

    }

}
