package connector;

import android.content.Context;

import app.core.ComponentRegistry;
import app.devicesource.ConnectionListener;

/**
 * Connects a client to the local platform: reports onConnected when a platform registry exists,
 * onConnectFailed otherwise.
 */
public final class ServiceConnector {

    private ServiceConnector() {
    }

    public static boolean connect(Context context, ConnectionListener listener) {
        if (ComponentRegistry.getInstance() == null) {
            listener.onConnectFailed();
            return false;
        }
        listener.onConnected();
        return true;
    }
}
