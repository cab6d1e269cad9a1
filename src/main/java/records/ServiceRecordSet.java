package records;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service records, in a list and in a map keyed by the record itself; callers lock the set
 * while they walk or change it.
 */
public final class ServiceRecordSet {
    public final List<ServiceRecord> records = new ArrayList<>();
    public final Map<ServiceRecord, Long> recordMap = new HashMap<>();
}
