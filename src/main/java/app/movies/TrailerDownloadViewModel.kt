/*
 * Holds the download screen's task lists, storage summary and empty-state flag as LiveData, and
 * keeps them in step with callbacks from the shared M3U8Downloader. The init block feeds
 * statusCode, pendingTasks and completedTasks into emptyState through a single ShowStateObserver,
 * starts two coroutines that fill the lists, then registers the download listener. Some callbacks
 * only forward the task to notifyTask, which moves the update onto the main dispatcher. Others
 * first write the task's state to AppDatabase, and the success callback also refreshes listAdapter
 * directly. updateMemoryInfo sets memoryInfo.value, so it has to be called on the main thread.
 */
package app.movies

import android.os.Build
import android.os.StatFs
import android.text.Html
import android.text.Spanned
import android.text.format.Formatter
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.listeners.DownloadAdapter
import app.listeners.DownloadingAdapter
import app.observers.ShowStateObserver
import com.b.R
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.common.m3u8.OnM3U8DownloadListener
import download.DownloadTask
import app.settings2.EventTracker
import app.main.MainApplication
import com.norvonor.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 下载管理的 ViewModel，监听 M3U8 下载状态并更新列表和数据库
 */
class TrailerDownloadViewModel : BaseViewModel() {
    val pendingTasks = MutableLiveData<List<DownloadTask>>()
    val completedTasks = MutableLiveData<MutableList<DownloadTask>>()
    val memoryInfo = MutableLiveData<Spanned>()
    var statusCode = MutableLiveData<Int>()
    var emptyState = MediatorLiveData<Boolean>()

    /**
     * The adapter is built by TaskAdapterFactory on the first read of taskAdapter, not when the
     * ViewModel is created.
     */
    val taskAdapterHolder = lazy(TaskAdapterFactory)
    val taskAdapter: DownloadAdapter
        get() = taskAdapterHolder.value

    val listAdapterHolder = lazy(ListAdapterFactory)
    val listAdapter: DownloadingAdapter
        get() = listAdapterHolder.value

    val changeObserver = ShowStateObserver(this, 2)

    init {
        // All three sources share one observer, so a change to any of them re-evaluates
        // emptyState.
        emptyState.addSource(statusCode, changeObserver)
        emptyState.addSource(pendingTasks, changeObserver)
        emptyState.addSource(completedTasks, changeObserver)
        viewModelScope.launch(block = FinishListCoroutine(this))
        viewModelScope.launch(block = DownloadingListCoroutine(this))
        // 设置下载监听，监听下载状态改变
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(object : OnM3U8DownloadListener() {
            override fun onDownloadPending(task: DownloadTask?) {
                super.onDownloadPending(task)
                task?.let {
                    // The pending, prepare, error and pause callbacks pass state 0 to notifyTask,
                    // and the progress callback passes 1.
                    notifyTask(it, 0)
                }
            }

            override fun onDownloadPrepare(task: DownloadTask?) {
                super.onDownloadPrepare(task)
                task?.let {
                    notifyTask(it, 0)
                }
            }

            override fun onDownloadProgress(t: DownloadTask) {
                super.onDownloadProgress(t)
                notifyTask(t, 1)
            }

            override fun onDownloadItem(
                task: DownloadTask?,
                itemFileSize: Long,
                totalTs: Int,
                curTs: Int
            ) {
                // Adds nothing beyond the base handling, so per-segment progress does not reach
                // the lists.
                super.onDownloadItem(task, itemFileSize, totalTs, curTs)
            }

            override fun onDownloadSuccess(task: DownloadTask) {
                super.onDownloadSuccess(task)
                // 下载成功，埋点统计
                EventTracker.trackDownload("complete", task, null)
                // size takes the formatted total, which is the same value the database writes
                // below store.
                task.size = task.formatTotalSize
                // 如果是剧集则更新剧集的下载状态
                if (task.isTv) {
                    AppDatabase.instance.movieDao()
                        .updateEpisodeState(task.videoId, task.status, task.episodesId, task.sourceIndex, task.formatTotalSize)
                    // Only status 3 also marks the series entry complete, and any other status
                    // updates just the episode row.
                    if (task.status == 3) {
                        AppDatabase.instance.movieDao().updateSeriesCompleted(task.videoId, task.episodesId, task.sourceIndex)
                    }
                } else {
                    AppDatabase.instance.movieDao()
                        .updateVideoState(task.videoId, task.status, task.formatTotalSize)
                }
                // If completedTasks holds no list, nothing is removed and submitList receives
                // null. notifyDataSetChanged then redraws every row.
                completedTasks.value?.remove(task)
                listAdapter.submitList(completedTasks.value)
                listAdapter.notifyDataSetChanged()
            }

            override fun onDownloadError(task: DownloadTask?, errorMsg: Throwable?) {
                super.onDownloadError(task, errorMsg)
                // The failure event carries a null message when no Throwable is given.
                EventTracker.trackDownload("fail", task, errorMsg?.localizedMessage)
                task?.let {
                    notifyTask(it, 0)
                }
            }

            override fun onDownloadPause(task: DownloadTask?) {
                super.onDownloadPause(task)
                task?.let {
                    if(it.isTv) {
                        AppDatabase.instance.movieDao()
                            .updatePauseState(it.videoId, it.status, it.progress, it.episodesId, it.sourceIndex)
                    } else {
                        // A film has no episode or source index, so 0 is stored for both.
                        AppDatabase.instance.movieDao()
                            .updatePauseState(it.videoId, it.status, it.progress, 0, 0)
                    }
                    notifyTask(it, 0)
                }
            }
        })
    }

    /**
     * 在主线程更新下载任务的状态
     */
    private fun notifyTask(task: DownloadTask, state: Int) {
        // notifyChanged runs on the main dispatcher whatever thread the downloader callback
        // arrives on.
        launch(Dispatchers.Main) { notifyChanged(state, task) }
    }

    companion object {
        /**
         * 更新下载的存储空间信息
         */
        fun updateMemoryInfo(viewModel: TrailerDownloadViewModel) {
            // The figures describe the volume that holds the app's external files directory.
            val stat = StatFs(MainApplication.instance.getExternalFilesDir(null)?.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            // Byte counts are blocks times block size. For example, 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 bytes before formatting.
            val totalSize = Formatter.formatFileSize(MainApplication.instance, totalBlocks * blockSize)
            val availableSize = Formatter.formatFileSize(MainApplication.instance, availableBlocks * blockSize)
            // The string is filled with the available size first and the total second. API 24 and
            // above pass the compact HTML mode, and older versions use the single-argument form.
            viewModel.memoryInfo.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(MainApplication.instance.getString(R.string.video_down_memory, availableSize, totalSize),
                    Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(MainApplication.instance.getString(R.string.video_down_memory, availableSize, totalSize))
            }
        }
    }
}
