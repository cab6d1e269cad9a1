/*
 * Shows search results of one type in a three-column grid fed by a Paging 3 adapter. searchMovies
 * reads the keyword from the activity-wide SearchViewModel and cancels any earlier search and its
 * page cache. It then streams new PagingData, cached in a child of the view model scope, into the
 * adapter. loadStateListener turns finished refreshes into emptyState and scrolls back to the top
 * after a re-search. SearchObserver and ResultObserver react to pageSize and emptyState. The
 * listener is added in initView and removed in onDestroy.
 */
package app.observers

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.binding4.RefreshListBinding3
import app.cast.PlayerActivity
import app.listeners.MovieAdapter
import app.main.MainApplication
import app.movies.SearchViewModel
import app.net.repository.RemoteRepository
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.util.ext.setIfChanged
import app.util.ext.setUpWithPaging3Adapter
import com.b.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * searchType is passed as the type argument of every search; the no-argument constructor leaves it
 * null.
 */
class SearchResultFragment(val searchType: String?) :
    BaseBindingFragment<RefreshListBinding3, SearchViewModel>(R.layout.fragment_search_result, SearchViewModel::class.java) {

    /**
     * Reset to false at the start of each search.
     */
    var isLoaded = false
    var scrollToTop = false
    var lastPosition = 0
    var lastOffset = 0

    private var searchJob: Job? = null
    private var cacheScope: CoroutineScope? = null

    /**
     * Scoped to the activity, so every result fragment in it shares one selection and page size.
     */
    val searchViewModel: SearchViewModel by lazy {
        createViewModel(SearchViewModel::class.java, requireActivity())
    }

    /**
     * Null while a search is starting; after a refresh settles, true when no results came back.
     */
    @JvmField
    val emptyState = MutableLiveData<Boolean>()

    val adapter: MovieAdapter by lazy {
        MovieAdapter().apply {
            onItemClick = { _, movie, _, _ ->
                if (movie != null) {
                    EventTracker.trackSearch(searchViewModel.selectedValue.value, "click_result", movie.title, movie.movieId)
                    PlayerActivity.start(requireContext(), movie.movieId)
                }
            }
        }
    }

    val loadStateListener: (CombinedLoadStates) -> Unit = { states ->
        if (states.refresh is LoadState.Loading && adapter.itemCount > 0) {
            // a new refresh over existing results: jump back to the top once it finishes
            scrollToTop = true
        }
        if (states.refresh is LoadState.NotLoading) {
            emptyState.setIfChanged(adapter.itemCount == 0)
            if (scrollToTop) {
                scrollToTop = false
                binding?.listView?.scrollToPosition(0)
            }
        }
    }

    val layoutManager: GridLayoutManager by lazy {
        // The column count of 3 matches the full-row span that ResultSpanSizeLookup returns.
        GridLayoutManager(MainApplication.instance, 3).apply {
            spanSizeLookup = ResultSpanSizeLookup(this@SearchResultFragment)
        }
    }

    constructor() : this(null)

    override fun getBindingParams(): VariableBundle? {
        val config = VariableBundle(18, this)
        config.addVariable(28, layoutManager)
        config.addVariable(42, searchViewModel)
        config.addVariable(17, UserViewModel.sharedInstance)
        return config
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let {
            // The list is bound to concatAdapter, and ResultSpanSizeLookup counts positions in it
            // against the paged item count.
            it.listView.adapter = adapter.concatAdapter
            lifecycleScope.launch {
                it.refreshLayout.setUpWithPaging3Adapter(adapter)
            }
        }
        searchViewModel.pageSize.observe(this, SearchObserver(this, 0))
        adapter.addLoadStateListener(loadStateListener)
        emptyState.observe(this, ResultObserver(this, 0))
    }

    fun searchMovies() {
        val keyword = searchViewModel.resolveSelection()
        // A null or blank keyword returns at once, keeping the current results and the running
        // jobs.
        if (keyword.isNullOrBlank()) {
            return
        }
        isLoaded = false
        // Clears the empty flag so nothing reports empty until the new refresh finishes.
        emptyState.value = null
        searchJob?.cancel()
        cacheScope?.cancel()
        val vmContext = searchViewModel.viewModelScope.coroutineContext
        // The new Job is a child of the view model's job. Cancelling it on the next search drops
        // only this cache, and clearing the view model still ends it.
        val scope = CoroutineScope(vmContext + Job(vmContext[Job]))
        cacheScope = scope
        // Collection runs in the fragment's lifecycle scope and stops when the fragment is
        // destroyed, while the cached pages live in the separate scope.
        searchJob = lifecycleScope.launch {
            // collectLatest abandons an unfinished submitData when newer PagingData arrives;
            // cachedIn keeps loaded pages in a child of the view model scope.
            // By position, as getMovies takes them: no genre id, the tab's type, the keyword as
            // title.
            RemoteRepository.search(null, searchType, keyword)
                .cachedIn(scope)
                .collectLatest { adapter.submitData(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addLoadStateListener in initView.
        adapter.removeLoadStateListener(loadStateListener)
    }
}
