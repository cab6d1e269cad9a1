/*
 * An empty interface that declares no methods and extends nothing.
 */
package core;

public interface ServiceLocator {
}
