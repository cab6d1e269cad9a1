package events;

import listeners.NetworkListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the listeners told of network changes; callers lock the set while they walk it.
 */
public final class EventManager {
  public final Set<NetworkListener> listeners = new HashSet<>();
}
