package app.discovery;

import java.util.HashSet;
import java.util.Set;

import app.device.rpc.ServiceInfo;

/**
 * Local service changes collected between two announcements: services added, and ids of
 * services removed. ServiceDiff fills one and swaps in a fresh one when it is taken.
 */
public final class AnnounceSnapshot {
    public final Set<ServiceInfo> added = new HashSet<>();
    public final Set<String> removedIds = new HashSet<>();

    @Override
    public String toString() {
        return "AnnounceSnapshot(added=" + added + ", removedIds=" + removedIds + ")";
    }
}
