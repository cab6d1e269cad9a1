/*
 * Service component that also hands out a ServiceProvider through getDiscovery.
 */
package platform;

import core.ServiceComponent;
import core.ServiceProvider;

public interface PlatformProvider extends ServiceComponent {
    ServiceProvider getDiscovery();
}
