package page

import android.os.Bundle
import app.binding4.ListContentBinding
import app.movies.DownloadViewModel
import app.movies.TrailerDownloadViewModel
import app.observers.ShowStateObserver
import com.b.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle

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
    }
}
