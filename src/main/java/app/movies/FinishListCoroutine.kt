/*
 * Observes the finished-downloads flow for as long as the coroutine runs. Each emission replaces
 * pendingTasks and updates memory info, and collectLatest cancels any unfinished handling when a
 * newer list arrives.
 */
package app.movies

import download.DownloadTask
import com.common.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FinishListCoroutine(private val viewModel: TrailerDownloadViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        AppDatabase.instance.movieDao().getFinishedFlow().collectLatest {
            pendingTasks.value = it as MutableList<DownloadTask>
            TrailerDownloadViewModel.updateMemoryInfo(this)
        }
    }
}
