package core;

/**
 * The root handle a ServiceContainer hands out; channel factories and transports are built from it.
 */
public interface ServiceHandle<T> {
}
