package records;

/** A device seen over one transport. */
public final class DeviceRecord {
    public final String uuid;
    public final String transportId;

    public DeviceRecord(String uuid, String transportId) {
        this.uuid = uuid;
        this.transportId = transportId;
    }
}
