package app.dialog2

import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding4.ItemStatsBinding
import com.b.R
import com.norvonor.base.VariableBundle
import ui.dialog.BindingDialogFragment

/**
 * The filter screen's movie-type chooser (dialog_filter): three options, labels shown by their
 * first value, the checked one following statusLive (the filter's selected index). loading is the
 * filter screen's loading state.
 */
class StatsViewModel(
    @JvmField val labels: List<Pair<String, String?>>,
    @JvmField val statusLive: MutableLiveData<Int>,
    @JvmField val loading: LiveData<Boolean>?
) : BindingDialogFragment<ItemStatsBinding>(
    R.layout.dialog_filter,
    width = ViewGroup.LayoutParams.MATCH_PARENT,
    gravity = Gravity.BOTTOM
) {
    /** Fragment recreation: no options, a fresh index. */
    constructor() : this(emptyList(), MutableLiveData(), null)

    override fun getBindingExtras() = VariableBundle(18, this)

    /** A tap on option index picks it (the filter searches again) and closes the chooser. */
    fun setSelectedIndex(index: Int) {
        statusLive.value = index
        dismissAllowingStateLoss()
    }
}
