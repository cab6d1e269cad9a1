package records;

/** What the discovery manager has seen, per transport: the devices and the services. */
public final class RecordStore {
    public final DeviceRecordSet deviceRecords = new DeviceRecordSet();
    public final ServiceRecordSet serviceRecords = new ServiceRecordSet();
}
