package ui.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.cast.SubjectActivity

/**
 * kind 2: the topic screen's collapse flag. Once the header is more than half collapsed the top
 * bar shows the topic title.
 */
class LoadingObserver(private val target: Any, private val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        (target as SubjectActivity).binding?.tvBarTitle?.isVisible = value == true
    }
}
