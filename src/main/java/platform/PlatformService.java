/*
 * Service component exposing both a ServiceLocator and a ServiceRegistry to callers.
 */
package platform;

import core.ServiceComponent;
import core.ServiceLocator;
import core.ServiceRegistry;

public interface PlatformService extends ServiceComponent {
  ServiceLocator getServiceLocator();
  ServiceRegistry getServiceRegistry();
}
