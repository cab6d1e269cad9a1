package observers

import androidx.lifecycle.Observer
import ui.home.HomeListFragment

/**
 * One observer class for several screens; kind picks the branch and target must be the type that
 * branch casts to. Kind 3: HomeListFragment watching the network state.
 */
class EmptyObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> (target as HomeListFragment).apply {
                // When the network comes back while the list is still empty, its data is loaded.
                if (value == true && sectionsLiveData.value.isNullOrEmpty()) {
                    loadDataIfNeeded()
                }
            }
        }
    }
}
