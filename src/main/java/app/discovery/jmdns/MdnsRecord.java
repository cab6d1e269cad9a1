/*
 * Holds the parts of an mDNS service name together with a mutable state code and a completion
 * flag. parse splits a name into its four fields and returns null for any malformed name; it
 * throws only for an empty one. Getters and toString synchronize on the record, and callers lock
 * the same record to read completed, so all field reads share one monitor.
 */
package app.discovery.jmdns;

import connection.WhisperLog;
import util.StringUtils;

public final class MdnsRecord {
    public String serviceName;
    public String hash;
    public String serviceId;
    public String uuid;
    public int sequence;
    public int state;
    public boolean completed;

    public MdnsRecord(String serviceId, String uuid, String hash, int sequence, String serviceName) {
        // New records start at state 1; completed defaults to false.
        this.state = 1;
        this.serviceId = serviceId;
        this.uuid = uuid;
        this.hash = hash;
        this.sequence = sequence;
        this.serviceName = serviceName;
    }

    public final synchronized String getServiceName() {
        return this.serviceName;
    }

    public final synchronized String getHash() {
        return this.hash;
    }

    public final synchronized String getServiceId() {
        return this.serviceId;
    }

    public final synchronized String getUuid() {
        return this.uuid;
    }

    // Expected service name format: sid:uuid:hash:sequence
    public static MdnsRecord parse(String serviceName) {
        if (StringUtils.isEmpty(serviceName)) {
            throw new IllegalArgumentException("Invalid avahi service name=" + serviceName);
        } else {
            // split drops trailing empty fields, so "s:u:h:" gives three parts and returns null,
            // like any count other than four.
            String[] parts = serviceName.split(":");
            if (parts != null && parts.length == 4) {
                String versionStr = parts[3];

                int version;
                try {
                    version = Integer.parseInt(versionStr);
                } catch (NumberFormatException e) {
                    WhisperLog.logError("AndroidMdnsRecord", "Fail to parse version str=" + versionStr, null);
                    return null;
                }

                String sid = parts[0];
                String uuid = parts[1];
                String hash = parts[2];
                if (!StringUtils.isEmpty(sid) && !StringUtils.isEmpty(uuid) && !StringUtils.isEmpty(hash)) {
                    // Sequence must lie in 0..999999: "s:u:h:7" gives a record with sequence 7,
                    // while "s:u:h:-1" and "s:u:h:1000000" return null.
                    boolean isVersionValid = version < 1000000 && version >= 0;
                    if (!isVersionValid) {
                        return null;
                    } else {
                        MdnsRecord record = new MdnsRecord(sid, uuid, hash, version, serviceName);
                        return record;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public final synchronized String toString() {
        return "avahi service name=" + this.serviceName + " sid=" + this.serviceId + " uuid=" + this.uuid + " hash=" + this.hash + " sequence=" + this.sequence + " completed=" + this.completed;
    }
}
