package app.service;

/**
 * Storage for authentication data, opened before use.
 */
public interface AuthDataStorageProvider {
    void openDatabase();
}
