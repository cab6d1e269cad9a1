/*
 * Container that also supplies services to merge into the system service map and discovery
 * transports by name. PlatformManager.init calls init before prepare.
 */
package platform;

import core.ServiceContainer;
import core.ServiceHandle;
import app.discovery.DiscoveryTransport;

import java.util.Map;

public interface ServiceLoader<T extends ServiceHandle<?>> extends ServiceContainer<T> {
    /**
     * init component.
     * */
    void init();

    Map<String, AbstractService> getServices();
    /*
     * discovery transports by name
     * */
    Map<String, DiscoveryTransport> getRouterConfigs();

}
