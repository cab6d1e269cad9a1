package mdns;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

/**
 * A jmdns service listener under the names the explorer uses: each library callback is passed on
 * to the matching onService method.
 */
public interface MdnsServiceListener extends ServiceListener {

    void onServiceAdded(ServiceEvent event);

    void onServiceRemoved(ServiceEvent event);

    void onServiceResolved(ServiceEvent event);

    @Override
    default void serviceAdded(ServiceEvent event) {
        onServiceAdded(event);
    }

    @Override
    default void serviceRemoved(ServiceEvent event) {
        onServiceRemoved(event);
    }

    @Override
    default void serviceResolved(ServiceEvent event) {
        onServiceResolved(event);
    }
}
