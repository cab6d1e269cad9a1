/*
 * Shows paged search results under a search input that takes focus and opens the soft keyboard on
 * launch, with a banner ad below. initView wires the input's listeners, binds viewModel.items to
 * the refresh layout, and attaches a click listener and a load-state listener to items; onDestroy
 * detaches both. The load-state listener and scrollToTopPending work as a pair across a single
 * refresh.
 */
package app.ui

import adv.Movie
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.binding2.AbstractListBinding
import app.home.SearchViewModel
import app.remote.EnterKeyListener
import app.remote.FocusListener
import app.settings2.UserViewModel
import app.util.ext.setIfChanged
import app.util.ext.setUpWithPaging3Adapter
import app.binding3.TouchListeners
import com.a.R
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.VariableBundle
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.launch

class SearchActivity : BaseBindingActivity<AbstractListBinding, SearchViewModel>(
    R.layout.activity_search,
    SearchViewModel::class.java
) {

    // Data-binding variable ids: activity, view model and shared user model
    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this).apply {
            addVariable(42, this@SearchActivity.viewModel)
            addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(b: Bundle?) {
        binding?.run {
            searchInput.isFocusable = true
            searchInput.requestFocus()
            searchInput.setOnFocusChangeListener(FocusListener(this@SearchActivity))
            searchInput.setOnKeyListener(EnterKeyListener(this, this@SearchActivity))
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            lifecycleScope.launch {
                refreshLayout.setUpWithPaging3Adapter(viewModel.items)
            }
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            // Showing the IME after requestFocus brings the keyboard up without a tap on the
            // input.
            val windowInsetsController = WindowCompat.getInsetsController(window, searchInput)
            windowInsetsController.show(WindowInsetsCompat.Type.ime())
        }
        viewModel.items.onItemClick = itemClickListener
        viewModel.items.addLoadStateListener(loadStateListener)
    }


    /**
     * Set when a refresh starts while rows are shown, so the list returns to the top once the new
     * results arrive.
     */
    var scrollToTopPending = false

    /**
     * A null movie is ignored; otherwise its movieId opens MovieActivity.
     */
    val itemClickListener: (View, Movie?, Int, Int) -> Unit = { view, movie, position, layout ->
        movie?.let {
            MovieActivity.start(this, movie.movieId)
        }
    }

    /**
     * Example: a new query with 20 rows visible reports refresh=Loading with itemCount 20 > 0, so
     * the flag is set; the next NotLoading sets emptyData (false if any rows came back) and
     * scrolls to position 0. On a first load with 0 rows the flag stays false and nothing scrolls.
     */
    val loadStateListener = fun(state: CombinedLoadStates) {

        if (state.refresh is LoadState.Loading && viewModel.items.itemCount > defaultFlag) {
            scrollToTopPending = true
        }
        if (state.refresh is LoadState.NotLoading) {
            viewModel.emptyData.setIfChanged(viewModel.items.itemCount == defaultFlag)
            if (scrollToTopPending) {
                scrollToTopPending = false
                binding?.recyclerView?.scrollToPosition(defaultFlag)
            }
        }
    }

    /**
     * Both listeners capture this activity, so they are cleared from items before super.onDestroy
     * and items stops holding a dead activity.
     */
    override fun onDestroy() {
        binding?.adView?.destroy()
        viewModel.items.apply {
            onItemClick = null
            removeLoadStateListener(loadStateListener)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
    }

    override fun onStop() {
        super.onStop()
        binding?.run {
            TouchListeners.hideKeyboard(searchInput.windowToken)
        }
    }

    companion object {
        const val defaultFlag = 0
    }

}
