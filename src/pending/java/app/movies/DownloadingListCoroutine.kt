package app.movies

import app.download.DownloadTask
import com.common.database.AppDatabase

fun TrailerDownloadViewModel.selectDowningList() {
    val data = AppDatabase.instance.taskDao().getDownloadingList()
    // The cast needs a mutable list, since notifyChanged writes into it.
    completedTasks.value = data as MutableList<DownloadTask>
    listAdapter.notifyDataSetChanged()
    TrailerDownloadViewModel.updateMemoryInfo(this)
}
