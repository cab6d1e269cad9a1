package app.discovery;

import app.device.rpc.ServiceInfo;
import java.util.List;
import java.util.Set;

public final class ServiceDiff {
    public AnnounceSnapshot pending = new AnnounceSnapshot();
    public boolean dirty;

    /**
     * Hands the collected changes to the caller and starts a fresh snapshot. Setting dirty lets
     * the next applyUpdates report that a new batch has begun.
     */
    public final synchronized AnnounceSnapshot takePending() {
        AnnounceSnapshot out = this.pending;
        this.pending = new AnnounceSnapshot();
        this.dirty = true;
        return out;
    }

    /**
     * Services already marked as removed cancel out; all others are recorded as added.
     * Returns true once after each {@link #takePending()}.
     */
    public final synchronized boolean applyUpdates(List<ServiceInfo> svcList) {
        for (ServiceInfo info : svcList) {
            if (((Set) this.pending.removedIds).contains(info.serviceId)) {
                ((Set) this.pending.removedIds).remove(info.serviceId);
            } else {
                ((Set) this.pending.added).add(info);
            }
        }
        if (this.dirty) {
            this.dirty = false;
            return true;
        }
        return false;
    }
}
