package app.observers

import androidx.lifecycle.Observer
import app.remote.HomeFragment

/**
 * Network observer of a fragment; kind picks the fragment. Kind 1 is the A-side home: once the
 * connection is up while its rows are still empty, the rows are loaded with the refresh spinner
 * showing.
 */
class FragmentObserver(private val target: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            1 -> (target as HomeFragment).apply {
                if (value && viewModel.movieAdapter.itemCount == 0) {
                    binding?.refreshLayout?.isRefreshing = true
                    loadData()
                }
            }
        }
    }
}
