package api;

/**
 * Holds the listener type through which players are reported as they are found and lost.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    public interface DiscoveryListener {
        void playerDiscovered(PlayerApi player);

        void playerLost(PlayerApi player);

        void discoveryFailure();
    }
}
