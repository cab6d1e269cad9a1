/*
 * Holds the observable state for a download list screen: selection and count values, edit-mode
 * flags, the loaded flag, the task list and the button labels. It has no methods, so other code
 * reads and writes these LiveData fields directly. The label fields start from string resources
 * looked up through MainApplication.instance, so that instance must be set before this view model
 * is created.
 */
package app.movies

import androidx.lifecycle.MutableLiveData
import download.DownloadTask
import app.main.MainApplication
import com.norvonor.base.BaseViewModel
import com.b.R

class DownloadViewModel : BaseViewModel() {
    val selectedCount: MutableLiveData<Int> = MutableLiveData(0)
    val editMode: MutableLiveData<Boolean> = MutableLiveData(false)
    val allSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    val pendingCount: MutableLiveData<Int> = MutableLiveData(0)
    val deleteLabel: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_delete))
    val selectAllLabel: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_select_all))
    val hasSelection: MutableLiveData<Boolean> = MutableLiveData(false)
    val totalCount: MutableLiveData<Int> = MutableLiveData(0)
    val deleteLabelEdit: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_delete))
    val selectAllLabelEdit: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_select_all))
    val canEdit: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorCount: MutableLiveData<Int> = MutableLiveData(0)
    val deleteLabelAlt: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_delete))
    val selectAllLabelAlt: MutableLiveData<String> = MutableLiveData(MainApplication.instance.getString(R.string.download_select_all))
    /**
     * Unlike the other fields, this one has no initial value, so observers see null until a list
     * is assigned.
     */
    val items: MutableLiveData<List<DownloadTask>> = MutableLiveData()
    val loaded: MutableLiveData<Boolean> = MutableLiveData(false)
}
