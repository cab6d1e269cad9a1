package records;

import java.util.ArrayList;
import java.util.List;

/** The device records; callers lock the set while they walk or change it. */
public final class DeviceRecordSet {
    public final List<DeviceRecord> records = new ArrayList<>();
}
