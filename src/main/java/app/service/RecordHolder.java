package app.service;

/**
 * Marker for an object that holds a service record's callback.
 */
public interface RecordHolder {
}
