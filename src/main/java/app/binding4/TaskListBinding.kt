/*
 * Binds a download task list screen by mapping the inflated layout's views into an array and
 * handing most of them to ContentListBinding. Two variables feed the views: a DownloadViewModel
 * supplies the header texts, edit mode and selected count, and a DownloadListPage supplies
 * completedTasks and the adapter through its list view model. Each LiveData change or variable
 * assignment ORs a bit into dirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views whose masks match. Clicks from the
 * two ClickForwarder instances return through onItemClick, which either toggles select-all or
 * deletes selected tasks from the database and the downloader.
 */
package app.binding4

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding3.bindClickInterval
import app.binding3.bindRecyclerAdapter
import app.binding3.bindSelected
import app.binding3.bindVisible
import app.movies.DownloadViewModel
import app.main.NoDataView
import app.listeners.CategoryAdapter
import app.movies.DownloadingListCoroutine
import app.observers.DeleteTaskListener
import page.DownloadListPage
import download.DownloadTask
import app.listeners.DownloadingAdapter
import app.listeners2.ClickForwarder
import com.b.R
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import kotlinx.coroutines.launch
import java.util.ArrayList

class TaskListBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    os: Array<Any?>
) :
    ContentListBinding(
        bindingComponent,
        root,
        os[3] as ConstraintLayout,
        os[5] as LinearLayout,
        os[2] as RecyclerView,
        os[6] as TextView,
        os[4] as TextView,
        os[10] as View
    ), ClickForwarder.ItemClickCallback {
    /**
     * Taken from slot 1 of the mapped array; it receives setNoData(true) when completedTasks is
     * null or has no items.
     */
    @JvmField
    val emptyStateView: NoDataView
    /**
     * The ids given to these forwarders, 2 for delete and 1 for select, are the values onItemClick
     * switches on.
     */
    @JvmField
    val deleteListener: ClickForwarder?
    @JvmField
    val selectListener: ClickForwarder?
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * mapBindings fills 11 slots; views that have an id but no binding expression are placed at
     * slots 7 to 10 through viewIndices.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIndices))

    init {
        emptyStateView = os[1] as NoDataView
        emptyStateView.setTag(null)
        deleteListener = ClickForwarder(this, 2)
        selectListener = ClickForwarder(this, 1)
        rootLayout.setTag(null)
        container.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        recyclerView.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        setRootTag(root)
        // Sets bit 0x400, which every mask in executeBindings contains, so the first pass
        // refreshes all views and attaches the click listeners.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced by the single full-refresh
            // bit 0x400 (1024).
            dirtyFlags = 1024
        }
        requestRebind()
    }

    /**
     * Local field ids 0 to 5 map to bits 0x1 to 0x20, matching executeBindings' registrations: 0
     * and 1 are both completedTasks, 2 is deleteLabel, 3 is selectedCount, 4 is editMode and 5 is
     * selectAllLabel.
     */
    override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        val j: Long
        when (i) {
            0 -> j = 0x1L
            1 -> j = 0x2L
            2 -> j = 0x4L
            3 -> j = 0x8L
            4 -> j = 0x10L
            5 -> j = 0x20L
            else -> return false
        }
        obj as MutableLiveData<*>?
        if (i2 == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or j
                return true
            }
        }
        return false
    }

    /**
     * Variable 42 sets itemViewModel with bit 0x40 and variable 18 sets fragmentModel with bit
     * 0x100; ids 28 and 3 are accepted but only cast, so a value of the wrong type throws
     * ClassCastException.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        if (42 == i) {
            itemViewModel = obj as DownloadViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            notifyPropertyChanged(42)
            super.requestRebind()
        } else if (28 == i) {
            obj as RecyclerView.LayoutManager?
        } else if (18 == i) {
            fragmentModel = obj as DownloadListPage?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
            }
            notifyPropertyChanged(18)
            super.requestRebind()
        } else if (3 != i) {
            return false
        } else {
            obj as CategoryAdapter?
        }
        return true
    }

    override fun onItemClick(i: Int, view: View?) {
        if (i != 1) {
            if (i != 2) {
                return
            }
            // Delete the selected tasks, or all of them when every task is selected
            val model = fragmentModel ?: return
            val selectedCount = model.selectionModel().selectedCount.value
            // A null count does not stop the delete; only an explicit zero does.
            if (selectedCount != null && selectedCount == 0) {
                return
            }
            val tasks = model.listViewModel().completedTasks.value
            val selectedTasks = ArrayList<DownloadTask>()
            var m3u8Tasks: MutableList<DownloadTask> = selectedTasks
            // With 5 tasks and a count of 5, the whole list is passed on and every database row is
            // removed; with a count of 2, only tasks flagged selected are deleted by id and
            // collected.
            if (model.selectionModel().selectedCount.value == tasks?.size) {
                m3u8Tasks = tasks as MutableList<DownloadTask>
                AppDatabase.instance.movieDao().deleteAll()
            } else if (tasks != null) {
                for (m3U8Task in tasks) {
                    if (m3U8Task.selected) {
                        AppDatabase.instance.movieDao().deleteById(m3U8Task.id)
                        selectedTasks.add(m3U8Task)
                    }
                }
            }
            // Receives either the full completedTasks list or the selected subset built in the
            // loop above.
            M3U8Downloader.getInstance().cancelAndDelete(m3u8Tasks, DeleteTaskListener())
            // Leaves edit mode and resets the count, which re-triggers the editMode and
            // selectedCount bindings.
            model.selectionModel().editMode.setValue(false)
            model.selectionModel().selectedCount.setValue(0)
            val listViewModel = model.listViewModel()
            listViewModel.viewModelScope.launch(block = DownloadingListCoroutine(listViewModel))
            return
        }
        // Toggle selection of all tasks
        val model = fragmentModel ?: return
        val tasks = model.listViewModel().completedTasks.value
        tasks?.let {
            for (task in it) {
                // If allSelected is currently false, every task becomes selected; if it is true or
                // null, every task is cleared.
                task.selected = model.selectionModel().allSelected.value == false
            }
        }
        model.selectionModel().allSelected.value = !model.selectionModel().allSelected.value!!
        model.listViewModel().listAdapter.submitList(model.listViewModel().completedTasks.value)
        // The selection flags were changed inside the existing task objects, so a full refresh
        // redraws every row.
        model.listViewModel().listAdapter.notifyDataSetChanged()
    }

    override fun executeBindings() {
        var flags: Long
        var title: String? = null
        var subtitle: String? = null
        var headerVisible = false
        var hasCount = false
        var adapter: DownloadingAdapter? = null
        var tasks: List<DownloadTask>? = null
        var taskList: List<DownloadTask>? = null
        var listMissing = false
        // Snapshotting and clearing under the lock means changes arriving during this pass set
        // fresh bits for the next pass.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }
        val viewModel = itemViewModel
        val model = fragmentModel
        // 1148 combines 0x400, 0x40 and the four header LiveData bits. Setting only deleteLabel
        // (0x4) matches 1092 and reaches only the title text block.
        if ((flags and 1148L) != 0L) {
            if ((flags and 1092L) != 0L) {
                val titleData = viewModel?.deleteLabel
                updateLiveDataRegistration(2, titleData)
                title = titleData?.value
            }
            if ((flags and 1096L) != 0L) {
                val countData = viewModel?.selectedCount
                updateLiveDataRegistration(3, countData)
                // safeUnbox turns a null count into 0, so hasCount is false until at least one
                // task is selected.
                hasCount = safeUnbox(countData?.value) > 0
            }
            if ((flags and 1104L) != 0L) {
                val headerData = viewModel?.editMode
                updateLiveDataRegistration(4, headerData)
                headerVisible = safeUnbox(headerData?.value)
            }
            if ((flags and 1120L) != 0L) {
                val subtitleData = viewModel?.selectAllLabel
                updateLiveDataRegistration(5, subtitleData)
                subtitle = subtitleData?.value
            }
        }
        if ((flags and 1283L) != 0L) {
            if ((flags and 1281L) != 0L) {
                val listViewModel = model?.listViewModel()
                val tasksData = listViewModel?.completedTasks
                if (listViewModel != null) {
                    adapter = listViewModel.listAdapter
                }
                // completedTasks is registered under both id 0 and id 1, so one change marks both
                // the adapter bit 0x1 and the empty-state bit 0x2.
                updateLiveDataRegistration(0, tasksData)
                tasks = tasksData?.value
            }
            if ((flags and 1282L) != 0L) {
                val tasksData = model?.listViewModel()?.completedTasks
                updateLiveDataRegistration(1, tasksData)
                taskList = tasksData?.value
                listMissing = taskList == null
                // 0x1000: task list is null, 0x800: task list is present
                flags = if (listMissing) flags or 0x1000L else flags or 0x800L
            }
        }
        // A present list with 0 items sets 0x800 and gives listEmpty true; a null list gives
        // listMissing true. Either case makes noData true.
        val listEmpty = (flags and 0x800L) != 0L && (taskList?.size ?: 0) == 0
        val noData = (flags and 1282L) != 0L && (listMissing || listEmpty)
        if ((flags and 1104L) != 0L) {
            rootLayout.bindVisible(headerVisible)
        }
        // Listeners are attached only on a full invalidate, not on ordinary data changes.
        if ((flags and 1024L) != 0L) {
            container.bindClickInterval(0, deleteListener)
            subtitleText.bindClickInterval(0, selectListener)
        }
        if ((flags and 1282L) != 0L) {
            emptyStateView.setNoData(noData)
        }
        if ((flags and 1281L) != 0L) {
            recyclerView.bindRecyclerAdapter(adapter, tasks)
        }
        if ((flags and 1096L) != 0L) {
            titleText.bindSelected(hasCount)
        }
        if ((flags and 1092L) != 0L) {
            TextViewBindingAdapter.setText(titleText, title)
        }
        if ((flags and 1120L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, subtitle)
        }
    }

    companion object {
        @JvmField
        val viewIndices: SparseIntArray = SparseIntArray()

        init {
            viewIndices.put(R.id.clTitle, 7)
            viewIndices.put(R.id.imageView4, 8)
            viewIndices.put(R.id.textView5, 9)
            // Slot 10 is the view passed as the last constructor argument to ContentListBinding.
            viewIndices.put(R.id.vLine, 10)
        }
    }
}
