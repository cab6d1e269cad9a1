/*
 * Runs a search screen with a text field, a flexbox list of history items and a pager of result
 * fragments, one per filter tab. A keyword can arrive from an intent extra, a history, suggestion
 * or preview click, or the key and focus listeners. Each path writes the keyword into the view
 * model's selectedValue and then calls doSearch. doSearch hides the keyboard, logs the search,
 * bumps pageSize, resets pageIndex to 1 and stores a History row with the current time. applyQuery
 * sets the keyword and defers doSearch by 100 ms through CursorToEndRunnable, which first moves
 * the cursor to the end of the field.
 */
package app.search

import adv.Movie
import adv.TopItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentPageAdapter
import app.binding3.TouchListeners
import app.binding4.ActivitySearchBinding
import history.History
import app.main.MainApplication
import app.movies.SearchViewModel
import app.observers.CallbackHub
import app.observers.ChangeObserver
import app.observers.ControlObserver
import app.observers.DelegatingObserver
import app.observers.SearchFocusListener
import app.observers.SearchKeyListener
import app.observers.SearchLayoutListener
import app.observers.SearchResultFragment
import app.observers.ShowStateObserver
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.util.ext.getString2
import app.util.ext.setIfChanged
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.VariableBundle
import com.b.BR
import com.b.R
import com.common.database.AppDatabase
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayoutMediator

class SearchActivity : BaseBindingActivity<ActivitySearchBinding, SearchViewModel>(R.layout.activity_query, SearchViewModel::class.java) {

    private val pagerAdapter by lazy { FragmentPageAdapter(this) }

    /**
     * Tab index i holds the label for pager page i, and its second value goes to the
     * SearchResultFragment built at the same index; the first tab passes null.
     */
    @JvmField
    val filterTabs = arrayListOf(Pair(getString2(com.common.R.string.all), null as String?),
        Pair(getString2(com.common.R.string.movie_type_tv), "TV"),
        Pair(getString2(com.common.R.string.movie_type_movie), "Movie"))

    private var fragments = ArrayList<SearchResultFragment>()
    /**
     * Vertical scrolling is allowed only while loading is exactly true; false or null turns it
     * off.
     */
    private val historyLayoutManager = object : FlexboxLayoutManager(MainApplication.instance) {
        override fun canScrollVertically() = when(viewModel.loading.value) {
            true -> super.canScrollVertically()
            else -> false
        }
    }.apply {
        flexDirection = FlexDirection.ROW
        justifyContent = JustifyContent.FLEX_START
    }

    /**
     * Unlike the suggestion and preview paths, this runs doSearch at once with no 100 ms delay,
     * after moving the pager to the first tab.
     */
    private val onHistoryClick: (TopItem) -> Unit = { item ->
        viewModel.selectedValue.value = item.title
        binding?.tabsLayout?.pager?.setCurrentItem(0)
        doSearch(item.title)
    }

    /**
     * A null History or a null keyword makes the click do nothing.
     */
    private val onSuggestionClick: (View, History?, Int) -> Unit = { _, history, _ ->
        history?.keyword?.let { keyword ->
            binding?.tabsLayout?.pager?.setCurrentItem(0)
            applyQuery(keyword)
        }
    }

    private val onPreviewClick: (View, Movie?, Int) -> Unit = { _, movie, _ ->
        if (movie != null) {
            // Reads the input text before applyQuery replaces it, so the event records what the
            // user had typed, not the movie title.
            EventTracker.trackSearch(binding?.searchInput?.text?.toString(), "click_preview", movie.title, movie.movieId)
            applyQuery(movie.title)
        }
    }

    private val layoutListener: SearchLayoutListener = SearchLayoutListener(this)

    override fun getBindingParams(): VariableBundle? = VariableBundle(BR.handler, this).apply {
        addVariable(BR.vm, viewModel)
        addVariable(BR.historyLayoutManager, historyLayoutManager)
        addVariable(BR.gvm, UserViewModel.sharedInstance)
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackInPage("search", null)
        window.statusBarColor = app.util.ext.getColor(com.common.R.color.colorWindowBackground)

        // The search waits until the activity is resumed; without the extra, nothing is searched
        // on open.
        intent?.getStringExtra(EXTRA_KEYWORDS)?.let { keywords ->
            lifecycleScope.launchWhenResumed {
                viewModel.selectedValue.value = keywords
                doSearch(keywords)
            }
        }

        // Falls back to the view model's hintText when no hint extra was passed.
        viewModel.searchQuery.value = intent.getStringExtra(EXTRA_HINT) ?: viewModel.hintText

        binding?.hotLayout?.hotList?.run {
            itemAnimator = null
            viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }

        // Fragments are built only once, so a second initView call does not add duplicate pages.
        if (fragments.isEmpty()) {
            for (index in filterTabs.indices) {
                fragments.add(SearchResultFragment(filterTabs[index].second))
            }
            pagerAdapter.fragments = fragments
        }

        binding?.tabsLayout?.apply {
            pager.apply {
                adapter = pagerAdapter
                isSaveEnabled = false
            }
            // Tab titles and setup come from CallbackHub, which receives this activity.
            TabLayoutMediator(tabLayout, pager, CallbackHub(this@SearchActivity)).attach()
            // Jumps to the first tab without a smooth-scroll animation.
            pager.setCurrentItem(0, false)
        }

        viewModel.selectedValue.observe(this, ControlObserver(this, 0))
        UserViewModel.sharedInstance.networkMonitor.observe(this, DelegatingObserver(this, 0))
        viewModel.loading.observe(this, ChangeObserver(this, 0))
        // Connects the three click callbacks above to their sources so that item clicks lead back
        // into this activity.
        viewModel.contactRepository.onItemClick = this.onHistoryClick
        viewModel.repository.onItemClick = this.onSuggestionClick
        viewModel.listStatus.onItemClick = this.onPreviewClick

        binding?.searchInput?.apply {
            isFocusable = true
            requestFocus()
            setOnKeyListener(SearchKeyListener(this@SearchActivity))
            onFocusChangeListener = SearchFocusListener(this@SearchActivity)

            // Asks the window to show the soft keyboard for the focused input.
            WindowCompat.getInsetsController(window, this).show(WindowInsetsCompat.Type.ime())
        }

        viewModel.pageIndex.observe(this, ShowStateObserver(this, 0))
    }

    fun applyQuery(keyword: String) {
        viewModel.selectedValue.value = keyword
        binding?.searchInput?.run { postDelayed(CursorToEndRunnable(this, this@SearchActivity, keyword), 100L) }
    }

    fun doSearch(content: String) {
        binding?.searchInput?.windowToken?.let { TouchListeners.hideKeyboard(it) }
        EventTracker.trackSearch(content, "start", null, null)
        // Incrementing pageSize marks a new search, e.g. 3 becomes 4; the !! throws if pageSize
        // holds no value.
        viewModel.pageSize.value = viewModel.pageSize.value!! + 1
        viewModel.pageIndex.setIfChanged(1)
        binding?.searchInput?.clearFocus()
        // Every search adds a History entry, including repeated keywords.
        AppDatabase.instance.historyDao().insert(History(content, System.currentTimeMillis()))
    }

    override fun onBackPressed() {
        // A null or blank query lets back close the screen; otherwise the first press only clears
        // the query to "".
        if (viewModel.selectedValue.value.isNullOrBlank()) {
            super.onBackPressed()
        } else {
            viewModel.selectedValue.value = ""
        }
    }

    override fun onDestroy() {
        // Detaches the listener added in initView.
        binding?.hotLayout?.hotList?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        // The listener is removed before super.onDestroy, while the binding is still reachable.
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops.
        binding?.run { TouchListeners.hideKeyboard(searchInput.windowToken) }
    }

    /**
     * Posted by applyQuery; holds the field, the activity and the keyword until it runs.
     */
    class CursorToEndRunnable(private val editText: EditText, private val activity: SearchActivity, private val keyword: String) : Runnable {
        override fun run() {
            // setSelection(length) places the cursor after the last character; if the text is null
            // the cursor stays, but the search still runs.
            editText.text?.run { editText.setSelection(length) }
            activity.doSearch(keyword)
        }
    }

    companion object {
        internal const val EXTRA_KEYWORDS = "keywords"
        internal const val EXTRA_HINT = "hintSearch"

        /**
         * The extras come from SearchExtrasInitializer: blank or null values are never put in.
         */
        fun open(context: Context, keywords: String? = null, hintSearch: String? = null) {
            // Only the extras the initializer puts in the bundle reach the intent.
            Bundle().let { bundle ->
                SearchExtrasInitializer(keywords, hintSearch).invoke(bundle)
                // A null options bundle starts the activity with default transitions.
                ContextCompat.startActivity(context, Intent(context, SearchActivity::class.java).apply { putExtras(bundle) }, null)
            }
        }
    }
}
