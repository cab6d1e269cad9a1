package listener;

/**
 * Told how the connection to the local platform goes.
 */
public interface ConnectListener {
    void onConnected();

    void onIdle();

    void onConnectFailed();

    void onDisconnected();
}
