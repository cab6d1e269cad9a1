/*
 * Identifies one service by device uuid, service id and transport id, compared by value so equal
 * records collapse to one key in ServiceRecordSet.recordMap.
 */
package records;

import java.util.Objects;

/** A service of one device seen over one transport. */
public final class ServiceRecord {
    public final String uuid;
    public final String serviceId;
    public final String transportId;

    public ServiceRecord(String uuid, String serviceId, String transportId) {
        this.uuid = uuid;
        this.serviceId = serviceId;
        this.transportId = transportId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceRecord)) {
            return false;
        }
        ServiceRecord other = (ServiceRecord) o;
        return Objects.equals(uuid, other.uuid) && Objects.equals(serviceId, other.serviceId)
                && Objects.equals(transportId, other.transportId);
    }

    /**
     * Hashes the same three fields that equals compares, so equal records land in the same bucket;
     * null fields are allowed.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uuid, serviceId, transportId);
    }
}
