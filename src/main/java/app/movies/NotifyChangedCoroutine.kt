/*
 * Replaces entries in completedTasks with an updated task and then refreshes the adapter, which
 * happens even when the list is null.
 */
package app.movies

import download.DownloadTask

fun TrailerDownloadViewModel.notifyChanged(type: Int, task: DownloadTask) {
    val list = completedTasks.value
    if (list != null) {
        if (type == 1) {
            task.status = 2
        }
        for (i in list.indices) {
            if (task.exactMatch) {
                if (task.videoId == list[i].videoId && task.season == list[i].season && task.episode == list[i].episode) {
                    list[i] = task
                    completedTasks.value = list
                }
            } else {
                // Without exactMatch, every entry with the same videoId is replaced, so three
                // episodes of video 7 would all become this one task.
                if (task.videoId == list[i].videoId) {
                    list[i] = task
                    completedTasks.value = list
                }
            }
        }
    }
    listAdapter.notifyDataSetChanged()
}
