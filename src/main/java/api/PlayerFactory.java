package api;

import android.content.Context;
import android.util.Log;

import platform.LocalServiceLoader;
import platform.PlatformManager;
import player3.WhisperPlayManager;

/**
 * Starts WhisperPlay discovery and holds the listener type through which players are reported as they
 * are found and lost.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    /**
     * Brings up the in-process platform for the app whose player service id is appId, then reports to the
     * platform connection callback: connected, or a failed connection, which reaches the listener's
     * discoveryFailure.
     */
    public static synchronized void start(Context context, String appId, DiscoveryListener listener) {
        WhisperPlayManager.discoveryListener = listener;
        WhisperPlayManager.appId = appId;
        WhisperPlayManager.packageName = context.getPackageName();
        try {
            PlatformManager platform = PlatformManager.getInstance();
            if (platform == null) {
                platform = new PlatformManager();
                platform.init(new LocalServiceLoader(appId));
            }
            platform.start();
        } catch (Exception e) {
            Log.e("PlayerFactory", "Platform failed to start", e);
            WhisperPlayManager.connectionCallback.onConnectFailed();
            return;
        }
        WhisperPlayManager.connectionCallback.onConnected();
    }

    public interface DiscoveryListener {
        void playerDiscovered(PlayerApi player);

        void playerLost(PlayerApi player);

        void discoveryFailure();
    }
}
