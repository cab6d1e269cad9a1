package app.discovery;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import filters.FilterAdapter;

import app.device.rpc.DeviceCallback;
import app.device.rpc.ServiceEndpointData;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

/**
 * This class manages all the discovery device filter requests that are currently happening.
 */
public final class DiscoveryFilterRegistry
{
    
    /**
     * Compound check-then-put steps lock on this map; plain reads in getFilters go through
     * ConcurrentHashMap without the lock.
     */
    public ConcurrentHashMap<FilterAdapter, List<DeviceCallback>> callbacksByKey;
    
    public ConcurrentHashMap<FilterAdapter, List<ServiceEndpointData>> registeredKeys;

    public DiscoveryFilterRegistry()
    {
        super();
        this.callbacksByKey = new ConcurrentHashMap<>();
        this.registeredKeys = new ConcurrentHashMap<>();
     }

    /**
     * Adds the callback to the list for the filter, creating the list if needed.
     *
      * @param filter The filter
     * @param discoveryListener The discovery callback
     */
    public final void addFilter(FilterAdapter filter, DeviceCallback discoveryListener)
    {
        WhisperLog.logInfo("DiscoveryFilterRegistry", String.format("addFilter: %s, %s", filter, WhisperLinkUtil.describeCallback(discoveryListener)), null);
        
        synchronized(this.callbacksByKey)
        {

            List<DeviceCallback> callbacks = this.callbacksByKey.get(filter);
            // create the list for a new filter
            if (callbacks == null)
            {
                WhisperLog.logFine("DiscoveryFilterRegistry", String.format("addFilter: creating new list for %s", filter), null);
                // Copy-on-write, so a list returned by getFilters can be iterated while other
                // threads add or remove callbacks.
                callbacks = new CopyOnWriteArrayList<>();
                this.callbacksByKey.put(filter, callbacks);
            }
            
            if (!callbacks.contains(discoveryListener))
            {
                callbacks.add(discoveryListener);
            }


            WhisperLog.logFine("DiscoveryFilterRegistry", String.format("addFilter: %s, adding %s, has %d", filter, WhisperLinkUtil.describeCallback(discoveryListener), callbacks.size()), null);
        }
    }
    
    /**
     * Returns the callbacks that have been added for this filter, or an empty list.
     */
    public final List<DeviceCallback> getFilters(FilterAdapter filter)
    {
        List<DeviceCallback> callbacks = this.callbacksByKey.get(filter);  
        if (callbacks == null)
        {
            callbacks = Collections.emptyList();
        }
        return callbacks;
    }

    /**
     * This removes a discovery listener from the list for the filter.
     * 
     * @param connection The filter.
     * @param callback The discovery listener to remove from the list.
     * @return True if no listeners remain for the filter, false otherwise.
     */
    public final boolean removeCallback(FilterAdapter connection, DeviceCallback callback)
    {
        // synchronize because two threads can try to update the filter simultaneously.
        synchronized(this.callbacksByKey)
        {

            List<DeviceCallback> callbacks = this.callbacksByKey.get(connection);
            if (callbacks == null)
            {
                // nothing registered for this filter, so it counts as removed
                return true;
            }

            callbacks.remove(callback);
            WhisperLog.logFine("DiscoveryFilterRegistry", String.format("removeCallback: %s, removing %s, has %d", connection, WhisperLinkUtil.describeCallback(callback), callbacks.size()), null);

            if (callbacks.isEmpty())
            {
                this.callbacksByKey.remove(connection);
                WhisperLog.logFine("DiscoveryFilterRegistry", String.format("removeCallback, removed entry: %s", connection), null);
                return true;
            }
        }

        return false;
    }
    
    /**
     * This removes a discovery callback from the list of discovery callbacks, and drops
     * the registered key once no callbacks remain for the filter.
     * 
     * @param connection The filter.
     * @param callback The discovery callback.
     */
    public final void removeFilter(FilterAdapter connection, DeviceCallback callback)
    {
        WhisperLog.logInfo("DiscoveryFilterRegistry", String.format("removeFilter: %s, %s", connection, WhisperLinkUtil.describeCallback(callback)), null);
        
        // Holding the lock across both steps means no addFilter for this filter can run between
        // the emptiness check and dropping the registered key. The lock is reentrant, so
        // removeCallback's own lock does not block here.
        synchronized(this.callbacksByKey)
        {
            boolean totallyRemove = this.removeCallback(connection, callback);
            if (totallyRemove)
            {
                this.registeredKeys.remove(connection);
            }
        }
    }
    
}
