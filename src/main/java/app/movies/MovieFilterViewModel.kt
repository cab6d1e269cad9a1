/*
 * Holds the filter state for a paged movie list. Four FilterTabAdapter rows (sort, scheme,
 * category, year) and a movie-type choice set the selected* fields, and each tab click reruns
 * fetchData, which sends RemoteRepository.search results into schemeSelector. Scheme and category
 * entries come from UserViewModel's shared LiveData. Calls with load=false skip the fetch and post
 * the index instead.
 */
package app.movies

import adv.Episode
import adv.Region
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.listeners.FilterTabAdapter
import app.listeners.MovieAdapter
import app.net.repository.RemoteRepository
import app.observers.ChangeObserver
import app.settings2.UserViewModel
import app.util.ext.getString2
import com.norvonor.base.BaseViewModel
import com.common.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import ui.home.CategoryObserver
import ui.home.SelectionObserver
import java.util.Calendar

class MovieFilterViewModel : BaseViewModel() {
    /**
     * Each code matches the number given to one of the four FilterTabAdapters below, and position
     * is the tapped tab's index, so every click both selects and reloads.
     */
    val clickListener: (View, Any?, Int, Int) -> Unit = { _, _, position, code ->
        when (code) {
            1 -> selectSort(position, true)
            2 -> selectScheme(position, true)
            3 -> selectCategory(position, true)
            4 -> selectYear(position, true)
        }
    }
    val schemeSelector = MovieAdapter()
    val sortTabs = FilterTabAdapter(1).apply { onItemClick = clickListener }
    val schemeTabs = FilterTabAdapter(2).apply { onItemClick = clickListener }
    val categoryTabs = FilterTabAdapter(3).apply { onItemClick = clickListener }
    val yearTabs = FilterTabAdapter(4).apply { onItemClick = clickListener }
    var selectedCategory: Episode? = null
    var selectedYear: Pair<String, String?>? = null
    var selectedScheme: Region? = null
    var sortOption: Pair<String, String?>? = null
    var searchJob: Job? = null
    var initialized = false
    val movieTypeOptions = listOf(
        Pair(getString2(R.string.all), null),
        Pair(getString2(R.string.movie_type_movie), "Movie"),
        Pair(getString2(R.string.movie_type_tv), "TV")
    )
    val sortOptions = listOf(
        Pair(getString2(com.b.R.string.newest), "new"),
        Pair(getString2(com.b.R.string.high_praise), "rank")
    )
    // The last eight years, then one entry for everything earlier
    val yearOptions = mutableListOf<Pair<String, String?>>().apply {
        add(Pair(getString2(R.string.all), null))
        // Starts one year ahead so the first dec() yields the current year Y; the loop adds Y down
        // to Y-7, then an earlier entry whose value is "-" plus Y-7, giving ten entries with All.
        var currentYear = Calendar.getInstance().get(Calendar.YEAR) + 1
        for (i in 0 until 9) {
            if (i == 8) {
                add(Pair(getString2(com.b.R.string.earlier), "-$currentYear"))
            } else {
                val year = currentYear.dec()
                add(Pair(year.toString(), year.toString()))
                currentYear = year
            }
        }
    }

    val categoryIndex = MutableLiveData<Int>()
    val schemeIndex = MutableLiveData<Int>()
    val yearIndex = MutableLiveData<Int>()

    val schemeList = MediatorLiveData<List<Region>>()
    val categoryList = MediatorLiveData<List<Episode>>()
    var loadPending = true
    val loadingState = MutableLiveData(false)

    val movieTypeIndex = MutableLiveData<Int>()
    /**
     * movieTypeIndex must stay within 0..2, the indices of movieTypeOptions, or the lookup throws.
     */
    val movieTypeSelection = movieTypeIndex.map {
        movieTypeOptions[it]
    }

    /**
     * Seeds both lists from the current shared values first, so the tabs hold at least the All
     * entry before any change arrives.
     */
    init {
        setSchemes(UserViewModel.sharedInstance.genreListLive.value)
        setCategories(UserViewModel.sharedInstance.listLive.value)

        schemeList.addSource(UserViewModel.sharedInstance.genreListLive, ChangeObserver(this,2))
        categoryList.addSource(UserViewModel.sharedInstance.listLive, CategoryObserver(this,1))
        movieTypeSelection.observeForever(SelectionObserver(this,1))
    }

    fun fetchData() {
        // Cancelling the previous job stops an older, slower search from overwriting results for
        // the newest filters.
        searchJob?.cancel()
        searchJob = launch {
            // cachedIn(this) ties the paging cache to the launched job's scope, and collectLatest
            // drops an older page stream once a newer one arrives.
            RemoteRepository.instance.search(
                // A category id of 0 means no category filter
                selectedCategory?.id?.takeUnless(0::equals),
                movieTypeSelection.value?.second,
                null,
                selectedScheme?.code,
                selectedYear?.second,
                sortOption?.second, free = true)
                .cachedIn(this).collectLatest {
                    schemeSelector.submitData(it)
                }
        }
    }

    fun selectScheme(i: Int, load: Boolean) {
        // i counts the All entry at 0, and an index past the list's end throws.
        selectedScheme = schemeList.value?.get(i)
        schemeTabs.setSelectedIndex(i)
        // load=false skips the network call and only posts the index, asynchronously, to
        // schemeIndex.
        if (load) fetchData() else schemeIndex.postValue(i)
    }

    fun selectCategory(i: Int, load: Boolean) {
        selectedCategory = categoryList.value?.get(i)
        categoryTabs.setSelectedIndex(i)
        if (load) fetchData() else categoryIndex.postValue(i)
    }

    fun selectSort(i: Int, reload: Boolean) {
        sortOption = sortOptions[i]
        sortTabs.setSelectedIndex(i)
        // Sort has no index LiveData, so a call without reload only updates the field and the tab.
        if (reload) fetchData()
    }

    fun selectYear(i: Int, load: Boolean) {
        selectedYear = yearOptions[i]
        yearTabs.setSelectedIndex(i)
        if (load) fetchData() else yearIndex.postValue(i)
    }

    fun setSchemes(list: List<Region>?) {
        // Index 0 is always the All entry, whether the incoming list is null, empty or filled; the
        // ArrayList copy leaves the caller's list unchanged.
        schemeList.value = if (list.isNullOrEmpty()) {
            listOf(Region(name = getString2(R.string.all)))
        } else {
            ArrayList(list).apply {
                add(0, Region(name = getString2(R.string.all)))
            }
        }
    }

    fun setCategories(list: List<Episode>?) {
        categoryList.value = if (list.isNullOrEmpty()) {
            listOf(Episode(name = getString2(R.string.all)))
        } else {
            ArrayList(list).apply {
                add(0, Episode(name = getString2(R.string.all)))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the mediators so the app-wide LiveData stops holding observers from this view
        // model.
        schemeList.removeSource(UserViewModel.sharedInstance.genreListLive)
        categoryList.removeSource(UserViewModel.sharedInstance.listLive)
    }
}
