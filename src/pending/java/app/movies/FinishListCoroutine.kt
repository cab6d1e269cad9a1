package app.movies

import app.download.DownloadTask
import com.common.database.AppDatabase
import kotlinx.coroutines.flow.collectLatest

suspend fun TrailerDownloadViewModel.selectFinishList() {
    // Suspends while the flow emits; each emission replaces pendingTasks and refreshes memory
    // info.
    AppDatabase.instance.taskDao().getFinishedFlow().collectLatest {
        pendingTasks.value = it as MutableList<DownloadTask>
        TrailerDownloadViewModel.updateMemoryInfo(this)
    }
}
