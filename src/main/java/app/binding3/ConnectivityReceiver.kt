/*
 * On any received broadcast, asks its NetworkLiveData owner to re-read the active network and post
 * the result.
 */
package app.binding3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

 class ConnectivityReceiver(val owner: NetworkLiveData) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.refresh()
    }
}
