package page

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.BindingListAdapter
import app.binding4.ListContentBinding
import app.cast.PlayerActivity
import app.download.EpisodeListActivity
import app.download.VideoExtrasBuilder
import app.movies.DownloadViewModel
import app.movies.TrailerDownloadViewModel
import app.observers.ShowStateObserver
import com.b.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import download.DownloadTask

/**
 * The downloaded tab of DownloadTabsActivity: finished downloads, with edit mode to select and
 * delete them.
 */
class DownloadPage : BaseBindingFragment<ListContentBinding, DownloadViewModel>(
    R.layout.fragment_download_finish, DownloadViewModel::class.java
) {

    /**
     * The activity's view model, so edit mode and the selection count are shared with the tabs.
     */
    val downloadViewModel: DownloadViewModel by lazy {
        createViewModel(DownloadViewModel::class.java, requireActivity())
    }

    /**
     * The activity's download list view model; its pendingTasks are the finished downloads.
     */
    val trailerViewModel: TrailerDownloadViewModel by lazy {
        createViewModel(TrailerDownloadViewModel::class.java, requireActivity())
    }

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, downloadViewModel)

    override fun initView(savedInstanceState: Bundle?) {
        // Select all / none sets the selection count from the finished list.
        downloadViewModel.hasSelection.observe(viewLifecycleOwner, ShowStateObserver(this, 4))
        val adapter = trailerViewModel.taskAdapter
        // Outside edit mode a series lists its downloaded episodes and a movie plays its
        // downloaded copy.
        followEditMode(adapter, downloadViewModel.editMode, { adapter.selectMode = it }, downloadViewModel.totalCount) { task ->
            if (task.isTv) {
                val extras = Bundle().also(VideoExtrasBuilder(task.videoId, task.season, task.videoTitle.orEmpty()))
                startActivity(Intent(requireContext(), EpisodeListActivity::class.java).putExtras(extras))
            } else {
                PlayerActivity.start(requireContext(), task.videoId, task.season, task.episode, true)
            }
        }
    }
}

/**
 * A download tab's rows follow edit mode: while it is on they show check marks, and a tap checks
 * or unchecks a row and puts how many are checked in checkedCount; otherwise a tap goes to open.
 */
internal fun BaseBindingFragment<*, *>.followEditMode(
    adapter: BindingListAdapter<DownloadTask, *>,
    editMode: LiveData<Boolean>,
    setSelectMode: (Boolean) -> Unit,
    checkedCount: MutableLiveData<Int>,
    open: (DownloadTask) -> Unit
) {
    editMode.observe(viewLifecycleOwner) {
        setSelectMode(it)
        adapter.notifyDataSetChanged()
    }
    adapter.onItemClick = { _, task, position ->
        if (editMode.value == true) {
            task.selected = !task.selected
            checkedCount.value = adapter.currentList.count { it.selected }
            adapter.notifyItemChanged(position)
        } else {
            open(task)
        }
    }
}
