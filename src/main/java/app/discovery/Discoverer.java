package app.discovery;

/**
 * What an explorer reports its devices and services to once attached. Explorers hold it under
 * this type and hand it on; the one implementation is DiscoveryManager2.
 */
public interface Discoverer {
}
