/*
 * Lists the play history (type 1) or the collection (any other type) from the local database, with
 * selectable rows. The type sets the title and chooses which DAO flow is collected into
 * viewModel.selectedItems. When that list becomes empty, selection mode is switched off. Checking
 * and unchecking rows keeps viewModel.itemList up to date, and the back button leaves selection
 * mode before it closes the screen.
 */
package app.cast

import adv.Movie
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.binding4.RecyclerBinding
import app.listeners.MovieListAdapter
import app.movies.SelectionViewModel
import app.observers.ShowStateObserver
import app.ui.click.BindingDialog
import app.util.ext.getString2
import com.norvonor.base.VariableBundle
import com.b.R
import com.common.database.AppDatabase
import coroutine.util.CoroutineLauncher
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collectLatest

class VideoListActivity :
    BindingDialog<RecyclerBinding, SelectionViewModel>(R.layout.activity_video_list, SelectionViewModel::class.java) {

    var type = 1
    /**
     * The first lambda opens the player for a tapped movie; the second keeps viewModel.itemList in
     * step with the check boxes.
     */
    val selection = MovieListAdapter(true, true, { item: Movie?, _: Int ->
        item?.let { PlayerActivity.start(this@VideoListActivity, it.movieId) }
    }) { movie: Movie?, checked: Boolean, _: Int ->
        val item = movie ?: return@MovieListAdapter
        // Creates the list on first use, so the non-null casts below always find a list.
        if (viewModel.itemList.value == null) viewModel.itemList.value = ArrayList()
        if (checked) {
            val itemList = viewModel.itemList.value!! as MutableList<Movie>
            // The match is by movieId, so checking a movie whose id is already listed leaves the
            // list unchanged.
            val findItem = itemList.find { it.movieId == item.movieId }
            if (findItem == null) {
                itemList.add(item)
                // Setting the same list instance again notifies observers of the change made in
                // place.
                viewModel.itemList.value = itemList
            }
        } else {
            val itemList = viewModel.itemList.value!! as MutableList<Movie>
            // Removal uses Movie equality, whereas adding compares only movieId.
            itemList.remove(item)
            viewModel.itemList.value = itemList
        }
    }

    override fun getBindingParams() = VariableBundle(18, this).apply {
        addVariable(42, viewModel)
        addVariable(3, selection)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra falls back to 1, the play history.
        type = intent?.getIntExtra("type", 1) ?: 1
        viewModel.searchQuery.value = getString2(if (type == 1) R.string.play_record else R.string.collection)

        viewModel.hasSelection.observe(this, ShowStateObserver(this, 3))

        CoroutineLauncher.launch(this) {
            (if (type == 1) AppDatabase.instance.downloadDao().observePlayHistory() else AppDatabase.instance.downloadDao().observeCollection()).collectLatest {
                (viewModel.selectedItems as MutableLiveData<List<Movie>?>).value = it
                // For example, when the last entry disappears during selection, selection mode
                // ends, so the next back press closes the screen.
                if (it.isNullOrEmpty() && viewModel.hasSelection.value == true) viewModel.hasSelection.value = false
            }
        }
    }

    override fun onBackPressed() {
        // The first back press during selection only leaves selection mode; the next one closes
        // the screen.
        if (viewModel.hasSelection.value == true) viewModel.hasSelection.value = false else super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.navigationBarColor = app.util.ext.getColor(com.common.R.color.colorWindowBackground)
    }

    companion object Launcher {
        /**
         * The "type" extra is the one initView reads; 1 opens play history, and any other value
         * opens the collection.
         */
        fun start(context: Context, type: Int) {
            ContextCompat.startActivity(context, Intent(context, VideoListActivity::class.java).putExtras(Bundle().apply {
                putInt("type", type)
            }), null)
        }
    }
}
