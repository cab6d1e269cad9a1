package app.devicesource;

/**
 * Told how the connection to the local platform goes.
 */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    void onDisconnectFailed();
}
