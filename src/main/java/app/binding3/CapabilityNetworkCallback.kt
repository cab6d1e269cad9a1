/*
 * Pushes network state into a NetworkLiveData owner: capability changes can post true, and losing
 * a network posts false.
 */
package app.binding3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

 class CapabilityNetworkCallback(val owner: NetworkLiveData): ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        owner.apply{
            // Capabilities lacking either flag post nothing, so the last value stays.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)&& networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                postValue(true)
            }
        }
    }

    override fun onLost(network: Network) {
        owner.postValue(false)
    }
}
