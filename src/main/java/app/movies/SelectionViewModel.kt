/*
 * Holds observable state for a movie selection screen: search text, the full and selected movie
 * lists, a selection flag and a count label derived from the full list.
 */
package app.movies

import adv.Movie
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.util.ext.getString2
import com.norvonor.base.BaseViewModel
import com.b.R

class SelectionViewModel : BaseViewModel() {

    val searchQuery = MutableLiveData<String>()
    val selectedItems = MutableLiveData<List<Movie>>()
    val itemList = MutableLiveData<List<Movie>>(arrayListOf())
    /**
     * Re-formatted with the list size whenever itemList changes; the empty starting list gives a
     * count of 0.
     */
    val countText: LiveData<String> = itemList.map { list ->
        getString2(R.string.delete_count, list.size)
    }
    val hasSelection = MutableLiveData(false)
}
