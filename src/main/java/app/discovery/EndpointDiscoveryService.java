/*
 * Tracks remote callbacks subscribed to service-type filters and pushes each filter's matching
 * services to them over the DiscoveryService2 interface this service serves. subscribe and
 * refreshFilter read the discovery cache through getServicesForFilter, which keeps only devices
 * passing evaluateFilter. notifyListeners then stores the list per filter in callbackRegistry and
 * queues, through invokeCallback, a CallbackInvoker for every callback of that filter.
 * refreshCachedFilters later rebuilds those stored lists from discovery merge results and notifies
 * again when anything changed. Timed searches record explorer ids, queue a SearchRequest and arm a
 * timer; onSearchComplete sends a completion callback once a request has no explorers left, and
 * SearchTimerTask forces that end.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;

import filters.FilterAdapter;

import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceServiceProcessor;
import app.device.rpc.DeviceServices;
import app.device.rpc.DiscoveryService2;
import app.device.rpc.ServiceEndpointData;
import device.ServiceHandler;
import app.device.rpc.ServiceInfo;

import app.support.PlayCloudUtil;

import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import platform.AbstractService;

import util.StringUtils;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public final class EndpointDiscoveryService extends AbstractService implements ServiceHandler {
    private static final String LOG_TAG = "EndpointDiscoveryService";
    /**
     * Description returned by createLocalInfo; static, so shared by every instance.
     */
    public static ServiceInfo endpointDescriptor = new ServiceInfo("amzn.endpoint", 3, (short) 1);
    /**
     * Delay in milliseconds from the latest scheduleTimedSearch call until SearchTimerTask runs,
     * 60000 being one minute; static, so a change affects every instance.
     */
    public static int searchTimeoutMs = 60000;
    /**
     * Client factory handed to callbackCache.addCallbackConnection each time addListener registers
     * a callback's connection.
     */
    public static DiscoveryService2.DiscoveryServiceClient.DiscoveryServiceClientFactory registrationArgs = new DiscoveryService2.DiscoveryServiceClient.DiscoveryServiceClientFactory();

    /**
     * Device that each candidate is ranked against with WhisperLinkUtil.rankDevice in
     * evaluateFilter.
     */
    public Device localDevice;

    /**
     * Source of the discovery state (its lock, cache and stopSearch) and of the searchAll and
     * verifyConnectivity calls.
     */
    public final RegistrarService registrar;
    /**
     * Holds one connection per callback; invokeCallback queues deliveries on its executor, and a
     * missing entry leads to unsubscribe.
     */
    public final CallbackConnectionCache callbackCache;

    /**
     * Explorer ids whose timed search is still running; turnOnTimedSearch adds each id at most
     * once, onSearchComplete removes it, and SearchTimerTask clears the list on failure.
     */
    public ArrayList refreshingExplorerIds = new ArrayList(); // guarded by itself
    public ArrayList activeSearches = new ArrayList(); // guarded by refreshingExplorerIds; active search requests and the explorers still answering them

    /**
     * At most one pending timer; scheduleTimedSearch cancels the previous one before replacing it.
     */
    public Timer searchTimer = null;

    /**
     * callbacksByKey maps each filter to its callbacks and registeredKeys maps it to the last
     * service list sent; the code here touches both while holding this object's monitor.
     */
    public DiscoveryFilterRegistry callbackRegistry;

    public EndpointDiscoveryService(RegistrarService registrar, CallbackConnectionCache callbackCache) {
        this.registrar = registrar;
        this.callbackCache = callbackCache;
        callbackRegistry = new DiscoveryFilterRegistry();
    }

    @Override
    public Class<?>[] getInterfaces() {
        return new Class<?>[] { DiscoveryService2.class };
    }

    @Override
    public Object getHandle() {
        return this;
    }

    @Override
    public ServiceInfo createLocalInfo() {
        return endpointDescriptor;
    }

    @Override
    public TProcessor getProcessor() {
        return new DeviceServiceProcessor<EndpointDiscoveryService>(this);
    }

    /**
     * Cancels any pending timer and starts a new one, so every call restarts the window. Two timed
     * searches 10 s apart both end 60 s after the second one, and a single SearchTimerTask covers
     * them.
     */
    public static void scheduleTimedSearch(EndpointDiscoveryService callbackService) {
        if (callbackService.searchTimer != null) {
            callbackService.searchTimer.cancel();
        }
        callbackService.searchTimer = new Timer("ServiceDiscoveryTimer");
        callbackService.searchTimer.schedule(
                callbackService.new SearchTimerTask(), searchTimeoutMs);
        WhisperLog.logFine(LOG_TAG, String.format(
                "scheduled search complete, %d", searchTimeoutMs), null);
    }

    /**
     * One timed search waiting on its explorers; onSearchComplete finishes and removes it once
     * activeExplorerIds is empty.
     */
    public static final class SearchRequest {
        public FilterAdapter filter;
        public DeviceCallback callback;
        public ArrayList activeExplorerIds = new ArrayList();

        public SearchRequest(FilterAdapter filter, DeviceCallback callback,
                List<String> activeExplorerIds) {
            this.filter = filter;
            this.callback = callback;
            // Copies the ids, so removals in onSearchComplete leave the caller's list untouched.
            this.activeExplorerIds.addAll(activeExplorerIds);
        }
    }

    /**
     * Outcome of evaluateFilter; a fresh instance has matched false and null lists, which is how a
     * device rejected on account grounds is reported.
     */
    public static final class FilterResult {
        public boolean matched = false;

        /**
         * Requested channel order, with the first connected channel moved to the front; it becomes
         * the channel list of each ServiceEndpointData.
         */
        public List<String> channels;
        /**
         * Requested channels the device has a route for, or every route key when no channels were
         * requested.
         */
        public List<String> connectedChannels;
        /**
         * Set only when evaluateFilter is told the device is already listed: connected channels
         * that are not among the newly changed routes. Otherwise it is null.
         */
        public List<String> filteredChannels;

        public static boolean matches(FilterResult result) {
            // Short-circuit evaluation lets a default result return false without reading its null
            // list; a match with no connected channel also fails.
            return result.matched && (!result.connectedChannels.isEmpty());
        }
    }

    /**
     * Removes and returns the first entry whose device uuid equals uuid, or null when none does.
     * Later entries for the same uuid stay, and uuid must not be null because it is the receiver
     * of equals.
     */
    public static ServiceEndpointData removeServiceByUuid(List<ServiceEndpointData> servicesList,
            String uuid) {
        int size = servicesList.size();
        for (int i = 0; i < size; i++) {
            final ServiceEndpointData service = servicesList.get(i);
            if (uuid.equals(service.device.uuid)) {
                return servicesList.remove(i);
            }
        }
        return null;
    }

    /**
     * Marks one explorer's search finished, or every pending search when explorerId is null. For
     * example, a request waiting on [A, B] keeps [B] after A completes; after B completes it is
     * removed and sent a completion callback.
     */
    public void onSearchComplete(String explorerId) {
        ArrayList completedSearches = new ArrayList();

        // We are going to go through all the filters and determine which filters had this
        // explorerId, once we remove it, we can also determine if the search is complete.
        synchronized (refreshingExplorerIds) {
            // An id that is not currently refreshing, such as a repeated completion, is ignored
            // before any request is touched.
            if (explorerId != null && !refreshingExplorerIds.remove(explorerId)) {
                return;
            }
            WhisperLog.logFine(LOG_TAG, String.format(
                    "searchComplete with %s, refreshingExplorerIds is now: %s", explorerId,
                    refreshingExplorerIds), null);
            Iterator iter = activeSearches.iterator();
            while (iter.hasNext()) {
                final SearchRequest request = (SearchRequest) iter.next();

                if (explorerId == null) {
                    // A null id finishes every request, whatever explorers it still lists.
                    request.activeExplorerIds.clear();
                } else {
                    request.activeExplorerIds.remove(explorerId);
                }

                WhisperLog.logFine(LOG_TAG, String.format(
                        "updated activeExplorerIds to %s for filter %s", request.activeExplorerIds,
                        request.filter), null);

                // Requests queued with an empty explorer list also complete here, on the first
                // pass that gets past the early return.
                if (request.activeExplorerIds.isEmpty()) {
                    completedSearches.add(request);
                    iter.remove();
                }
            }
        }
        // Callbacks are sent after the lock is released; invokeCallback may run unsubscribe, which
        // takes callbackRegistry and then refreshingExplorerIds.
        for (Object completedSearch : completedSearches) {
            SearchRequest request = (SearchRequest) completedSearch;
            // Type 2 with no services; CallbackInvoker maps the type through EnumUtil.ordinal to
            // pick the client call.
            invokeCallback(request.callback, request.filter, 2, null);
        }
    }

    /**
     * Registers the callback's connection in the cache. An IllegalArgumentException is only
     * logged, so subscribe still records the filter when this fails.
     */
    public void addListener(DeviceCallback callback) {
        try {
            callbackCache.addCallbackConnection(callback, registrationArgs,
                    DiscoveryService2.class);
        } catch (IllegalArgumentException e) {
            WhisperLog.logWarning(LOG_TAG, "Illegal add listener argument: "
                    + WhisperLinkUtil.describeCallback(callback) + " Reason:"
                    + e.getMessage(),null);
        }
    }

    /**
     * This subscribes a DeviceCallback to an event filter. Any future events will invoke
     * this listener with the provided filter.
     * @param filterStr
     * @param callback
     */
    public void subscribe(Map<String, String> filterStr, DeviceCallback callback) {
        // Both checks run before any lock is taken, so bad input changes no state.
        if (filterStr == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        // Takes discoveryState.lock before callbackRegistry, in the same order as refreshFilter;
        // getServicesForFilter re-enters the first lock on this thread.
        synchronized (registrar.discoveryManager.discoveryState.lock) {
            synchronized (callbackRegistry) {
                FilterAdapter filter = new FilterAdapter(filterStr);

                List<DeviceCallback> currentCallbacks = callbackRegistry.getFilters(filter);
                // A repeat subscription of the same callback to an equal filter is not added
                // twice, but it still restarts searches and resends the list.
                if (!currentCallbacks.contains(callback)) {
                    // This is a new listener, try adding to cache first
                    addListener(callback);
                    callbackRegistry.addFilter(filter, callback);
                }

                // Both search helpers only post work to the main thread, so the list sent below
                // reflects the cache as it is now, before any new search results.
                turnOnAnyAccountSearch(filter);

                turnOnTimedSearch(filter, callback);

                List<ServiceEndpointData> services = getServicesForFilter(filter);

                // Stores the list as the filter's cached result and sends it to every callback of
                // the filter, not only the new one.
                notifyListeners(filter, services);
            }
        }

    }

    /**
     * Restarts the timed search for a callback already subscribed to an equal filter and resends
     * the current list. Returns false with no change when the filter is not a timed search or the
     * pair is unknown, and true otherwise.
     */
    public boolean refreshFilter(Map<String, String> filterStr, DeviceCallback callback){
        WhisperLog.logInfo(LOG_TAG, String.format("refresh: %s", filterStr), null);
        if (filterStr == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        FilterAdapter filter = new FilterAdapter(filterStr);
        // Only timed-search filters can be refreshed; this check runs before any lock is taken.
        if(!filter.isTimedSearch()){
            WhisperLog.logFine(LOG_TAG, "Skip refresh. Not a timed search", null);
            return false;
        }

        synchronized (registrar.discoveryManager.discoveryState.lock) {
            synchronized (callbackRegistry) {

                List<DeviceCallback> currentCallbacks = callbackRegistry.getFilters(filter);
                if (!currentCallbacks.contains(callback)) {
                    WhisperLog.logFine(LOG_TAG, "Skip refresh. Do not know the filter/callback", null);
                    return false;
                }

                // Drop the cached services of this filter
                callbackRegistry.registeredKeys.remove(filter);

                // Unlike subscribe, no any-account search is started here.
                turnOnTimedSearch(filter, callback);

                List<ServiceEndpointData> services = getServicesForFilter(filter);

                // Puts a fresh list for the filter back into registeredKeys, replacing the entry
                // dropped above.
                notifyListeners(filter, services);

                return true;
            }
        }
    }

    /**
     * Drops the callback's connection from the cache; an IllegalArgumentException is only logged.
     */
    public void removeListener(DeviceCallback callback) {
        try {
            callbackCache.removeConnection(callback);
        } catch (IllegalArgumentException e) {
            WhisperLog.logWarning(LOG_TAG, "Illegal remove listener argument: "
                    + WhisperLinkUtil.describeCallback(callback) + " Reason:"
                    + e.getMessage(),null);
        }
    }

    /**
     * Removes one filter from a callback and forgets any timed search the pair started. The
     * connection is dropped only when no other filter still lists the callback: with X under F1
     * and F2, unsubscribing F1 keeps it, and unsubscribing F2 then removes it.
     */
    public void unsubscribe(FilterAdapter filter, DeviceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        boolean stillExists = false;
        synchronized (callbackRegistry) {
            callbackRegistry.removeFilter(filter, callback);
            for (Object callbacks : callbackRegistry.callbacksByKey.values()) {
                if (((List) callbacks).contains(callback)) {
                    // There is still another subscriber with an active filter
                    stillExists = true;
                    break;
                }
            }
            if (!stillExists) {
                // No more filters depend on this callback, so remove it from cache
                removeListener(callback);
            }
        }

        // now remove from any discovery searches
        synchronized (refreshingExplorerIds) {
            // The registry lock is released before this one is taken, so the two are not held
            // together here.
            Iterator iter = activeSearches.iterator();
            while (iter.hasNext()) {
                final SearchRequest request = (SearchRequest) iter.next();

                // Matches by filter equality plus deepEquals on the callback; a removed request
                // never gets its completion callback.
                if (request.filter.equals(filter) && callback.deepEquals(request.callback)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Starts a search across all accounts when the filter may use a passive channel and some
     * registered filter is not limited to the same account.
     */
    public void turnOnAnyAccountSearch(FilterAdapter filter) {
        String channelsStr = (String) filter.params.get("Channels");
        List<String> channels = filter.parseChannels(channelsStr);
        WhisperLog.logFine("FilterMatcher", String.format("isActiveSearchOnly gets channels: %s", channels), null);
        // skip when channels are given and none of them is passive
        boolean skipAllAcctSearch = true;
        // The filter qualifies when it names no channels or at least one passive channel;
        // removeAll is reached only for a non-empty list and returns true when it removed
        // something. For example, channels [x] with x not passive skip the search. removeAll also
        // strips those channels from this local list, which is not read afterwards.
        if (channels == null || channels.isEmpty() || channels.removeAll(FilterAdapter.PASSIVE_CHANNELS)) {
            skipAllAcctSearch = false;
        }
        if (skipAllAcctSearch) {
            WhisperLog.logFine(LOG_TAG, String.format("skip passive all account search: %s", filter), null);
            return;
        }

        // if there exists any all account filter, we need to turn on all account search
        boolean anyAccount = false;
        DiscoveryFilterRegistry callbackRegistry = this.callbackRegistry;
        synchronized (callbackRegistry) {
            Iterator registryIter = callbackRegistry.callbacksByKey.keySet().iterator();
            while (registryIter.hasNext()) {
                FilterAdapter f = (FilterAdapter) registryIter.next();
                // Any registered filter counts, not only the one passed in, so a single
                // any-account subscriber turns this search on.
                if (!f.isSameAccount()) {
                    anyAccount = true;
                    break;
                }
            }
        }
        WhisperLog.logFine(LOG_TAG, String.format("turnOnAnyAccountSearch, any account: %b", anyAccount), null);
        if (anyAccount) {
            // any is always true here, so searchAll receives false.
            final boolean any = anyAccount;
            // Posted to the main thread; searchAll gets null for its first two arguments and false
            // for the third.
            ThreadUtils.postToMainThread(LOG_TAG + "_acctOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        registrar.searchAll(null, null, !any);
                    } catch (TException e) {
                        WhisperLog.logError(LOG_TAG, "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    /**
     * Starts a timed search for the filter's active transports and arms the completion timer. It
     * runs when the filter is a timed search or names active transports. Each transport is mapped
     * to a service type by PlayCloudUtil.mapServiceType, and those types are the explorer ids
     * tracked until completion.
     */
    public void turnOnTimedSearch(FilterAdapter filter, DeviceCallback callback) {
        final boolean timedSearch = filter.isTimedSearch();
        final List<String> activeTransports = filter.getActiveTransports();
        WhisperLog.logFine(LOG_TAG, String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filter, timedSearch, activeTransports), null);

        if (timedSearch || !activeTransports.isEmpty()) {
            List<String> serviceTypes;
            // A timed search without active transports gets no explorers. No searchAll call is
            // made, but a SearchRequest is still queued and the timer still armed, so completion
            // comes from the timer or another completion pass.
            if (activeTransports == null || activeTransports.isEmpty()) {
                serviceTypes = Collections.emptyList();
            } else {
                serviceTypes = new ArrayList<>(activeTransports.size());
                for (String transport : activeTransports) {
                    serviceTypes.add(PlayCloudUtil.mapServiceType(transport));
                }
            }

            final List<String> explorers = new ArrayList<>(serviceTypes);

            // Ids are recorded on the calling thread, so onSearchComplete accepts them at once;
            // the SearchRequest itself is queued later, by the posted runnable.
            synchronized (refreshingExplorerIds) {
                for (String explorer : explorers) {
                    if (!refreshingExplorerIds.contains(explorer)) {
                        refreshingExplorerIds.add(explorer);
                    }
                }
            }
            ThreadUtils.postToMainThread(LOG_TAG + "_tmdOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!explorers.isEmpty()) {
                            WhisperLog.logFine(LOG_TAG, String.format("turn on timed active transport searches, same account: %b, explorers: %s", filter.isSameAccount(), explorers), null);
                            // Searches only the given explorers, limited to the same account when
                            // the filter asks for that.
                            registrar.searchAll(
                                    null, explorers, filter.isSameAccount());
                        }

                        // Queued after searchAll; if searchAll throws, the catch below skips both
                        // the request and the timer.
                        synchronized (refreshingExplorerIds) {
                            activeSearches.add(
                                    new SearchRequest(filter, callback, explorers));
                        }

                        // Restarts the shared timer, so its deadline moves to one window after the
                        // most recent timed search.
                        scheduleTimedSearch(EndpointDiscoveryService.this);
                    } catch (TException e) {
                        WhisperLog.logError(LOG_TAG, "Exception in making specific searches", e);
                    }
                }
            });
        }


    }

    /**
     * Get all services.
     * @return all known devices and associated services that the filter matches.
     */
    public List<ServiceEndpointData> getServicesForFilter(FilterAdapter filter) {
        String serviceType = filter.getServiceType();
        // No service type means no match: returns an empty list without touching the cache or the
        // registrar.
        if (StringUtils.isEmpty(serviceType)) {
            return Collections.emptyList();
        }

        List<DeviceServices> matches;
        DiscoveryManager3 discingDisc = registrar.discoveryManager.discoveryState;
        // Only the cache lookup runs under the discovery lock; the filtering and the registrar
        // call below work on the returned list.
        synchronized (discingDisc.lock) {
            matches = discingDisc.cache.findByService(serviceType);
        }
        ArrayList<ServiceEndpointData> result = new ArrayList<ServiceEndpointData>();

        // Matching devices are handed to the registrar to verify connectivity.
        ArrayList<Device> newDevs = new ArrayList<Device>();

        for (final DeviceServices deviceData : matches) {
            final Device device = deviceData.device;
            // Uses the first ServiceInfo of each cached entry as the description sent to
            // listeners.
            final ServiceInfo description = deviceData.services.get(0);

            // Passes no new routes and newDevice false, so filteredChannels stays null here.
            FilterResult filterResult = evaluateFilter(
                    filter, deviceData.device, Collections.<String>emptyList(), false);
            if (FilterResult.matches(filterResult)) {
                WhisperLog.logFine(LOG_TAG, String.format(
                        "getServicesForFilter: adding: Device: %s, Description: %s, channel: %s",
                        WhisperLinkUtil.describeDevice(device), description,
                        filterResult.channels), null);
                result.add(new ServiceEndpointData(device, description,
                        filterResult.channels));
                // Each device goes to verifyConnectivity once, even if it appears in several
                // matches.
                if (!newDevs.contains(device)) {
                    newDevs.add(device);
                }
            } else {
                WhisperLog.logFine(LOG_TAG,
                        "getServicesForFilter: did not pass filter, uuid=" + device.uuid, null);
            }
        }
        try {
            // Runs even when nothing matched; a TException is logged and the matches are still
            // returned.
            registrar.verifyConnectivity(newDevs);
        } catch (TException e) {
            WhisperLog.logError(LOG_TAG, "Exception in verifying connectivity "
                    + "with registrar", e);
        }

        return result;
    }

    /**
     * Queues one notification to a callback: type 1 from notifyListeners carries services, and
     * type 2 from onSearchComplete has none. It sends a copy whose device is replaced by the
     * registrar's current record for the same uuid when one exists. The original goes to
     * CallbackInvoker, so its error path unsubscribes what was registered.
     */
    public void invokeCallback(DeviceCallback callback, FilterAdapter filter, int type, List<ServiceEndpointData> services) {
        DeviceCallback callbackToInvoke = new DeviceCallback(callback);

        // Refresh device info if exists
        String uuid = callbackToInvoke.device.uuid;
        Device device = WhisperLinkUtil.getDeviceByUuid(uuid);
        // When the registrar has no such device, the callback keeps its own device record; this is
        // only logged.
        if (device == null) {
            final String logMsg = new StringBuilder().append("Cannot refresh device ")
                    .append(WhisperLinkUtil.describeDevice(callbackToInvoke.device))
                    .append(" as it is not present in Registrar.").toString();
            WhisperLog.logFine("WhisperLinkUtil", logMsg, null);
        } else {
            callbackToInvoke.device = device;
        }

        // Invoke callback; status 1: queued, 2: rejected by the executor, 3: no callback data
        CallbackConnectionCache callbackCache = this.callbackCache;
        CallbackInvoker clientMarker = new CallbackInvoker(this, type, callbackToInvoke, filter, services, callback);
        // Looked up with the refreshed copy.
        CallbackConnectionCache.CallbackConnection callbackData = callbackCache.getConnection(callbackToInvoke);
        int statusCode;
        if (callbackData != null) {
            try {
                callbackData.callbackExecutorService.execute(
                        callbackCache.new DiscoveryCallbackInvoker(callbackToInvoke, clientMarker, callbackData));
                statusCode = 1;
            } catch (RejectedExecutionException e) {
                WhisperLog.logInfo("CallbackConnectionCache",
                        "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
                statusCode = 2;
            }
        } else {
            WhisperLog.logInfo("CallbackConnectionCache",
                    "No callback data found when trying to invoke callback: "
                    + WhisperLinkUtil.describeCallback(callbackToInvoke), null);
            statusCode = 3;
        }
        // A missing connection unsubscribes the pair, which also drops its pending timed searches.
        // A rejected task is only logged, and a queued one needs nothing more.
        if (statusCode == 3) {
            unsubscribe(filter, callback);
        } else if (statusCode == 2) {
            // Invoke failed, only log it
            WhisperLog.logWarning(LOG_TAG, "RejectedExecutionException when invokeCachedCallbackForDevice for "
                    + WhisperLinkUtil.describeCallback(callback), null);
        }
    }

    /**
     * Decides whether a device passes a filter and on which channels. The account check runs
     * first; a rejected device gets a default, unmatched FilterResult and no channel work is done.
     */
    public FilterResult evaluateFilter(
            FilterAdapter filter, Device device, List<String> newRoutes, boolean newDevice) {
        // We first check whether to skip the device based on account filtering.
        final boolean skipBasedOnAccount;
        // With allowCloud set, a true value rejects a device that lacks a cloud route unless
        // rankDevice returns 1337, and a false value rejects nothing. Without allowCloud, a
        // same-account filter rejects every device that rankDevice does not rank 1337.
        if (filter.allowCloud != null) {
            Device local = localDevice;
            skipBasedOnAccount = filter.allowCloud.booleanValue()
                    && !device.routes.containsKey("cloud")
                    && 1337 != WhisperLinkUtil.rankDevice(device, local);
        } else {
            Device local = localDevice;
            skipBasedOnAccount = filter.isSameAccount()
                    && 1337 != WhisperLinkUtil.rankDevice(device, local);
        }

        if (skipBasedOnAccount) {
            return new FilterResult();
        }

        // We then check channel matching
        List<String> matchedChannels = null;

        String channelsParam = (String) filter.params.get("Channels");

        List<String> requestedChannels = filter.parseChannels(channelsParam);

        // With no requested channels, every route the device has counts as connected, and channels
        // stays the empty requested list.
        if (requestedChannels.isEmpty()) {
            matchedChannels = new ArrayList<String>(device.routes.keySet());
        } else {
            // Keeps the requested channels the device has a route for, in requested order;
            // iterating backwards keeps indices valid while removing.
            matchedChannels = new ArrayList<String>(requestedChannels);
            for (int i = matchedChannels.size() - 1; i >= 0; i--) {
                if (!device.routes.containsKey(matchedChannels.get(i))) {
                    matchedChannels.remove(i);
                }
            }
            // Example: requested [a, b, c] with routes for b and c gives connected [b, c] and
            // channels [b, a, c]; a single requested channel is never reordered.
            if (requestedChannels.size() > 1 && !matchedChannels.isEmpty()) {
                // move first matched channel to the front of the requested channels
                requestedChannels.remove(matchedChannels.get(0));
                requestedChannels.add(0, matchedChannels.get(0));
            }
        }

        FilterResult filterResult = new FilterResult();
        filterResult.matched = true;
        filterResult.channels = requestedChannels;
        filterResult.connectedChannels = matchedChannels;
        // Only for a device already listed: the connected channels minus the newly changed routes,
        // so connected [b, c] with new routes [c] gives [b].
        if (newDevice) {
            filterResult.filteredChannels = new ArrayList<String>(filterResult.connectedChannels);
            for (int i = filterResult.filteredChannels.size() - 1; i >= 0; i--) {
                if (newRoutes.contains(filterResult.filteredChannels.get(i))) {
                    filterResult.filteredChannels.remove(i);
                }
            }
        }
        return filterResult;
    }

    /**
     * Applies discovery merge results to every filter's last sent list and notifies that filter's
     * callbacks when an entry was removed, added or replaced. Results are handled in order: a lost
     * service removes the device's entry, a found service appends a matching entry, and a changed
     * device replaces its entry.
     */
    public void refreshCachedFilters(List<DiscoveryManager3.MergeResult> results) {
        String filterServiceType;
        // iterate through all filters and check to see if any of these were affected
        synchronized (callbackRegistry) {
            Iterator registryIter = callbackRegistry.callbacksByKey.keySet().iterator();
            while (registryIter.hasNext()) {
                FilterAdapter filter = (FilterAdapter) registryIter.next();
                boolean notify = false;

                ArrayList rebuiltServicesList = new ArrayList();
                // Works on a copy, so the stored list stays as it was until notifyListeners
                // replaces it.
                List startingServices = (List) callbackRegistry.registeredKeys.get(filter);
                rebuiltServicesList.addAll(startingServices);
                ArrayList toNotify = new ArrayList();

                ServiceInfo foundService;
                ServiceEndpointData oldService;

                for (DiscoveryManager3.MergeResult curResult : results) {
                    Map<String, ServiceInfo> lostServices = curResult.servicesLost;
                    if (lostServices == null) {
                        lostServices = Collections.emptyMap();
                    }

                    // Loss of this service type removes the device's entry and ends handling of
                    // this result, whatever else the result reports.
                    if (lostServices.containsKey(filter.getServiceType())) {
                        oldService = removeServiceByUuid(rebuiltServicesList,
                                curResult.deviceServices.device.uuid);
                        if (oldService != null) {
                            notify = true;
                        }
                        continue;
                    }

                    foundService = (ServiceInfo) curResult.getServicesFound().get(filter.getServiceType());
                    // Without a found service, a result counts only when the device, its routes or
                    // this service type changed.
                    if (foundService == null) {
                        // Still need to check routes changed and service updated.
                        if (!curResult.deviceChanged
                                && curResult.getRoutesChanged().isEmpty()
                                && !curResult.getServicesChanged().containsKey(filter.getServiceType())) {
                            // Nothing in services type is found and nothing is changed, skip.
                            continue;
                        }
                        filterServiceType = filter.getServiceType();
                        foundService = null;
                        if (curResult.deviceServices.services == null) {
                            continue;
                        }
                        // Looks up this service type by serviceId in the device's full service
                        // list.
                        for (ServiceInfo type : curResult.deviceServices.services) {
                            if (type.serviceId.equals(filterServiceType)) {
                                foundService = type;
                                break;
                            }
                        }
                        if (foundService == null) {
                            // The device does not offer this service type, skip it.
                            continue;
                        }
                        // Takes out the device's current entry; if the device then fails the
                        // filter, that removal is the whole update, with notify already set.
                        oldService = removeServiceByUuid(rebuiltServicesList,
                                curResult.deviceServices.device.uuid);
                        if (oldService != null) {
                            notify = true;
                        }
                        // newDevice is true only when an entry was replaced, so filteredChannels
                        // is computed only for that case.
                        FilterResult filterResult = evaluateFilter(filter,
                            curResult.deviceServices.device, curResult.getRoutesChanged(),
                            oldService != null);

                        if (!FilterResult.matches(filterResult)) {
                            continue;
                        }

                        notify = true;
                        ServiceEndpointData newService = new ServiceEndpointData(
                                curResult.deviceServices.device, foundService,
                                filterResult.channels);
                        // A replaced entry is held back when none of its connected channels lies
                        // outside the changed routes, or when the service itself changed, and
                        // listeners first see the list without it. Example: connected [b] with
                        // changed routes [b] leaves filteredChannels empty, so the device drops
                        // out in one notification and returns in the next.
                        if (oldService != null && (filterResult.filteredChannels.isEmpty()
                                || curResult.getServicesChanged().containsKey(filter.getServiceType()))) {
                            toNotify.add(newService);
                        } else {
                            rebuiltServicesList.add(newService);
                        }
                        continue;
                    }
                    // A newly found service skips the replacement logic: the device is evaluated
                    // and appended when it matches.
                    FilterResult filterResult = evaluateFilter(filter,
                            curResult.deviceServices.device, curResult.getRoutesChanged(), false);

                    if (!FilterResult.matches(filterResult)) {
                        continue;
                    }
                    notify = true;
                    rebuiltServicesList.add(new ServiceEndpointData(
                            curResult.deviceServices.device, foundService,
                            filterResult.channels));
                }
                // Sends two notifications when entries were held back: first the list without
                // them, then the full list.
                if (notify) {
                    if (!toNotify.isEmpty()) {
                        // A separate copy is sent because notifyListeners stores the list it
                        // receives, and rebuiltServicesList grows right after.
                        ArrayList toNotifyList = new ArrayList();
                        toNotifyList.addAll(rebuiltServicesList);
                        notifyListeners(filter, toNotifyList);
                        rebuiltServicesList.addAll(toNotify);
                    }
                    // This call's list becomes the stored one for the filter.
                    notifyListeners(filter, rebuiltServicesList);
                }
            }
        }
    }

    /**
     * Stores the list by reference as the filter's current result and queues a type 1 notification
     * to each callback of the filter. It takes no lock itself; subscribe, refreshFilter and
     * refreshCachedFilters call it while holding callbackRegistry.
     */
    public void notifyListeners(FilterAdapter filter, List<ServiceEndpointData> services) {
        // notify listeners that the device list has changed
        callbackRegistry.registeredKeys.put(filter, services);
        List<DeviceCallback> listeners = callbackRegistry.getFilters(filter);

        // A filter without callbacks still gets its list stored; only a warning is logged.
        if (listeners.isEmpty()) {
            WhisperLog.logWarning(LOG_TAG, String.format(
                    "There is no callback for filter:%s", filter), null);
        } else {
            WhisperLog.logFine(LOG_TAG, String.format(
                    "Listener count for %s is %d", filter, listeners.size()), null);
            for (DeviceCallback callback : listeners) {
                invokeCallback(callback, filter, 1, services);
            }
        }
    }

    /**
     * Runs when the search window ends. With no explorer still refreshing, it completes every
     * pending request; otherwise it asks the discovery manager to stop those explorers and leaves
     * completion to later calls. Any failure clears the ids and completes everything.
     */
    public final class SearchTimerTask extends TimerTask {
        @Override
        public void run() {
            boolean completeAll = false;
            synchronized (refreshingExplorerIds) {
                try {
                    WhisperLog.logFine(LOG_TAG, String.format(
                                "Complete search for: %s", refreshingExplorerIds), null);
                    if (refreshingExplorerIds.isEmpty()) {
                        completeAll = true;
                    } else {
                        // Passes a snapshot, so stopSearch works on a list that later changes to
                        // refreshingExplorerIds do not touch.
                        final ArrayList tmp = new ArrayList(refreshingExplorerIds);
                        try {
                            registrar.discoveryManager.stopSearch(tmp);
                        } catch (IllegalStateException e) {
                            // Wrapped so that both kinds of failure reach the same catch.
                            throw new TException("Fail to cancel search on explorers", e);
                        }
                    }
                } catch (TException e) {
                    WhisperLog.logError(LOG_TAG, "Exception in canceling searches", e);
                    // Once cleared, completions that arrive later for these ids are ignored, and
                    // no request is left waiting on them.
                    refreshingExplorerIds.clear();
                    completeAll = true;
                }
            }
            // Completion runs after the lock is released, so callbacks and unsubscribe do not
            // wait on callbackRegistry while holding refreshingExplorerIds.
            if (completeAll) {
                onSearchComplete(null);
            }
        }
    }
}
