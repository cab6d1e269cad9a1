package app.home

import adapter.SearchItems
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.repository.Repository
import com.norvonor.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The A side's search screen (app.ui.SearchActivity): the typed keyword, the paged results and
 * whether the last load came back empty.
 */
class SearchViewModel : BaseViewModel() {
    @JvmField
    val keywordContent = MutableLiveData<String>()
    @JvmField
    val emptyData = MutableLiveData<Boolean>()
    @JvmField
    val inputFocused = MutableLiveData<Boolean>()
    @JvmField
    val items = SearchItems()

    private var loadJob: Job? = null

    /**
     * Searches for the current keyword; a new search replaces the one still running.
     */
    fun load() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // By position, as getMovies takes them: no genre id, no type, the keyword as title.
            Repository.search(null, null, keywordContent.value).collectLatest {
                items.submitData(it)
            }
        }
    }

    /**
     * Reloads the current results from the first page.
     */
    fun refresh() {
        items.refresh()
    }
}
