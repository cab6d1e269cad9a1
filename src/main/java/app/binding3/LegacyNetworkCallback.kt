/*
 * Posts true to its owner whenever a network becomes available and false when one is lost, without
 * checking capabilities.
 */
package app.binding3

import android.net.ConnectivityManager
import android.net.Network

 class LegacyNetworkCallback(val owner: NetworkLiveData):ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        owner.postValue(true)
    }

    override fun onLost(network: Network) {
        owner.postValue(false)
    }
}
