package state;

/**
 * Written from its caller, QueryDispatcher: the states a dispatch moves between (used only as a
 * type; no member is called).
 */
public interface AnnounceState {
}
