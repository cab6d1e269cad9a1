package core;

/**
 * A service backing store handed out by a platform component (e.g. the hash services database).
 */
public interface ServiceProvider {
}
