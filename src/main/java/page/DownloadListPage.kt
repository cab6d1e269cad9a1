package page

import android.os.Bundle
import app.binding4.ContentListBinding
import app.movies.DownloadViewModel
import app.movies.TrailerDownloadViewModel
import app.remote.LiveDataObserver
import com.b.R
import com.common.m3u8.M3U8Downloader
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle

/**
 * The downloading tab of DownloadTabsActivity: running, waiting and failed downloads, with edit
 * mode to select and cancel them.
 */
class DownloadListPage : BaseBindingFragment<ContentListBinding, DownloadViewModel>(
    R.layout.fragment_download_list, DownloadViewModel::class.java
) {

    private val selection: DownloadViewModel by lazy {
        createViewModel(DownloadViewModel::class.java, requireActivity())
    }

    private val list: TrailerDownloadViewModel by lazy {
        createViewModel(TrailerDownloadViewModel::class.java, requireActivity())
    }

    /**
     * The activity's view model: edit mode, select-all and the selection count.
     */
    fun selectionModel(): DownloadViewModel = selection

    /**
     * The activity's download list view model, which holds the running downloads.
     */
    fun listViewModel(): TrailerDownloadViewModel = list

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, selection)

    override fun initView(savedInstanceState: Bundle?) {
        // Select all / none sets the selection count from the running list.
        selection.allSelected.observe(viewLifecycleOwner, LiveDataObserver(this, 8))
        val adapter = list.listAdapter
        // Outside edit mode a tap pauses a waiting or running download and resumes any other
        // (paused, failed, or left by an earlier run).
        followEditMode(adapter, selection.editMode, { adapter.selectMode = it }, selection.selectedCount) { task ->
            if (task.status == -1 || task.status == 1 || task.status == 2) {
                M3U8Downloader.getInstance().pause(task)
            } else {
                M3U8Downloader.getInstance().download(task)
            }
        }
    }
}
