package config;

/**
 * Process-wide holder of the play-source cloud's user token ("u_token"), published by TokenLoader
 * and sent by the tasks as the "uk" header. Null until a token is known.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public volatile String token;

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
