/*
 * Keeps the search screen's state: the input text, selected value, paging and loading flags, and a
 * live copy of the history table. Construction starts collecting every history row into items for
 * the ViewModel's lifetime; resolveSelection turns the inputs into the query to run, or null when
 * there is none.
 */
package app.movies

import adv.Movie
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.settings2.AppPreferences
import app.util.ext.getString2
import com.norvonor.base.BaseViewModel
import com.b.R
import com.common.database.AppDatabase
import data.ItemDecoration
import data.ListAdapter2
import data.ListStatus
import history.History
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {
    val hintText: String = getString2(R.string.hint_search)
    val repository: ListAdapter2 = ListAdapter2()
    val contactRepository: ItemDecoration = ItemDecoration()
    val listStatus: ListStatus = ListStatus()

    // 配置中的关键词以 '|' 分隔，随机取一个作为初始输入；没有配置时使用提示文字
    val searchQuery: MutableLiveData<String> = MutableLiveData(
        AppPreferences.searchKeywords.let { keywords ->
            if (keywords.isBlank()) hintText else keywords.split('|').random()
        }
    )
    val selectedValue: MutableLiveData<String> = MutableLiveData<String>()
    val searchEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val pageIndex: MutableLiveData<Int> = MutableLiveData(0)
    val pageSize: MutableLiveData<Int> = MutableLiveData(0)
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val empty: MutableLiveData<Boolean> = MutableLiveData(false)

    // 数据库中的全部记录
    val items: MutableLiveData<List<History>> = MutableLiveData<List<History>>()
    val displayItems: MutableLiveData<List<Movie>> = MutableLiveData<List<Movie>>()

    var loadJob: Job? = null
    var isFirstLoad: Boolean = true

    init {
        viewModelScope.launch {
            // collectLatest in viewModelScope replaces items with each database emission and stops
            // when the ViewModel is cleared.
            AppDatabase.instance.historyDao().getAll().collectLatest {
                items.value = it
            }
        }
    }

    /**
     * A non-blank selectedValue wins; otherwise searchQuery is returned unless it still equals
     * hintText. E.g. selection " " with query "cats" gives "cats"; an empty selection with the
     * hint still in place gives null.
     */
    fun resolveSelection(): String? {
        val selection: String? = selectedValue.value
        if (selection.isNullOrBlank()) {
            if (searchQuery.value != hintText) {
                return searchQuery.value
            }
            return null
        }
        return selectedValue.value
    }
}
