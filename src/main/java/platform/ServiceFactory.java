/*
 * Supplies an extra system service config; loadSystemServices skips null results.
 */
package platform;

public interface ServiceFactory {
  ServiceConfig createConfig();
}
