/*
 * Loads the downloading list from the database once, stores it in completedTasks, refreshes the
 * list adapter and then updates the view model's memory info.
 */
package app.movies

import download.DownloadTask
import com.common.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class DownloadingListCoroutine(private val viewModel: TrailerDownloadViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        val data = AppDatabase.instance.movieDao().getDownloadingList()
        completedTasks.value = data as MutableList<DownloadTask>
        listAdapter.notifyDataSetChanged()
        TrailerDownloadViewModel.updateMemoryInfo(this)
    }
}
