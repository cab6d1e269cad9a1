/*
 * Callback held in EventManager's listener set, called on network changes.
 */
package listeners;

public interface NetworkListener {
  void onNetworkChanged();
}
