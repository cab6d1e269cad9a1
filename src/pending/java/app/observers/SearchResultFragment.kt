package app.observers

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.App
import app.adapter.SearchResultAdapter
import app.base.BaseVmFragment
import app.base.DataBindingConfig
import app.cast.MovieDetailActivity
import app.data.MovieRepository
import app.databinding.FragmentSearchResultBinding
import app.movies.SearchViewModel
import app.settings2.Analytics
import app.settings2.UserViewModel
import app.util.ext.bindLoadState
import app.util.ext.updateValue
import com.b.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchResultFragment(val searchType: String?) :
    BaseVmFragment<FragmentSearchResultBinding, SearchViewModel>(R.layout.fragment_search_result, SearchViewModel::class.java) {

    var isLoaded = false
    var scrollToTop = false
    var lastPosition = 0
    var lastOffset = 0

    val searchViewModel: SearchViewModel by lazy {
        getViewModel(SearchViewModel::class.java, requireActivity())
    }

    val isEmpty = MutableLiveData<Boolean>()

    val adapter: SearchResultAdapter by lazy {
        SearchResultAdapter().apply {
            onItemClick = { _, movie, _, _ ->
                if (movie != null) {
                    Analytics.trackSearch(searchViewModel.keyword.value, "click_result", movie.title, movie.id)
                    MovieDetailActivity.start(requireContext(), movie.id)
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
            // Updated only once a refresh settles, so the empty state never flashes while results
            // are still loading.
            isEmpty.updateValue(adapter.itemCount == 0)
            if (scrollToTop) {
                scrollToTop = false
                binding?.recyclerView?.scrollToPosition(0)
            }
        }
    }

    val layoutManager: GridLayoutManager by lazy {
        // Three columns; the lookup widens the item right after the results to the full row.
        GridLayoutManager(App.context, 3).apply {
            spanSizeLookup = ResultSpanSizeLookup(this@SearchResultFragment)
        }
    }

    /**
     * The system recreates fragments through this no-argument constructor, so searchType is null
     * then.
     */
    constructor() : this(null)

    override fun getDataBindingConfig(): DataBindingConfig? {
        val config = DataBindingConfig(18, this)
        config.addBindingParam(28, layoutManager)
        config.addBindingParam(42, searchViewModel)
        config.addBindingParam(17, UserViewModel.instance)
        return config
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let {
            it.recyclerView.adapter = adapter.searchAdapter
            lifecycleScope.launch {
                it.refreshLayout.bindLoadState(adapter)
            }
        }
        searchViewModel.searchEvent.observe(this, SearchObserver(this, 0))
        adapter.addLoadStateListener(loadStateListener)
        isEmpty.observe(this, ResultObserver(this, 0))
    }

    fun searchMovies() {
        val keyword = searchViewModel.currentKeyword()
        if (keyword.isNullOrBlank()) {
            return
        }
        isLoaded = false
        // Null clears the last empty or non-empty result until the new search settles its first
        // refresh.
        isEmpty.value = null
        lifecycleScope.launch {
            // collectLatest abandons an unfinished submitData when newer PagingData arrives;
            // cachedIn keeps loaded pages in the view model scope.
            MovieRepository.searchPager(type = searchType, keyword = keyword, isSearch = true)
                .cachedIn(searchViewModel.viewModelScope)
                .collectLatest { adapter.submitData(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addLoadStateListener in initView; without it the adapter keeps calling into
        // this destroyed fragment.
        adapter.removeLoadStateListener(loadStateListener)
    }
}
