package ui.home

import androidx.lifecycle.Observer
import app.movies.ChannelRequestSetup
import app.movies.TabsFetchCoroutine
import request.launchRequestInViewModel

/**
 * One observer class for several screens; kind picks the branch and target must be the type that
 * branch casts to. Kind 0: HomeFragment watching the network state.
 */
class NetworkStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as HomeFragment).apply {
                // Once the network is up, the home tabs are fetched until one fetch has loaded
                // them (ChannelListLoadedHandler clears needsRefresh).
                if (value == true && viewModel.needsRefresh) {
                    viewModel.launchRequestInViewModel(TabsFetchCoroutine(), ChannelRequestSetup(viewModel))
                }
            }
        }
    }
}
