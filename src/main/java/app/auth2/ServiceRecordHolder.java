/*
 * Holds a Callback2 reference in the RecordHolder role; Callback2 declares no methods, so the
 * holder only carries the object.
 */
package app.auth2;

import app.service.RecordHolder;

public final class ServiceRecordHolder implements RecordHolder {
    public final Callback2 callback;

    public ServiceRecordHolder(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
    }
}
