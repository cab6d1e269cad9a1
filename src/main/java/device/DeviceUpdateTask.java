/*
 * Runnable that passes a fixed start and end pair to its owner's applyUpdate when run, so the
 * update can be queued on any thread or executor.
 */
package device;

public final class DeviceUpdateTask implements Runnable {

    public final UpdateOwner owner;
    public final long start;
    public final long end;

    public DeviceUpdateTask(UpdateOwner owner, long start, long end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        this.owner.applyUpdate(this.start, this.end);
    }
}
