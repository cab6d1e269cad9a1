/*
 * Maps service names to MdnsRecord objects and finds them by name or by service id plus uuid.
 * Every method synchronizes on the cache, and callers that write records directly lock the cache
 * as well.
 */
package app.discovery.jmdns;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import util.StringUtils;

public final class RecordCache {
    public AbstractMap<String, MdnsRecord> records;

    public RecordCache(int mode) {
        // Mode 1 selects a ConcurrentHashMap, which rejects null keys; any other value uses a
        // HashMap.
        if(mode == 1) {
            this.records = new ConcurrentHashMap();
        } else {
            this.records = new HashMap();
        }
    }

    public final synchronized MdnsRecord getRecord(String serviceName) {
        return this.records.get(serviceName);
    }

    public final synchronized MdnsRecord findRecord(String serviceId, String uuid) {
        if (!StringUtils.isEmpty(uuid) && !StringUtils.isEmpty(serviceId)) {
            // Linear scan returning the first record that matches both uuid and service id; empty
            // arguments return null.
            Iterator iterator = this.records.values().iterator();

            MdnsRecord record;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                record = (MdnsRecord)iterator.next();
            } while(!uuid.equals(record.getUuid()) || !serviceId.equals(record.getServiceId()));

            return record;
        } else {
            return null;
        }
    }

    /**
     * If both records share a name, the new one simply ends up stored under it.
     */
    public final synchronized void replaceRecord(MdnsRecord oldRecord, MdnsRecord newRecord) {
        this.records.remove(oldRecord.getServiceName());
        this.records.put(newRecord.getServiceName(), newRecord);
    }
}
