/*
 * Inflates dialog_status through inflate, which finds the status text and progress bar by id and
 * passes them to the private constructor. Each property setter then stores the value and pushes it
 * straight to its view, so reading a property gives the last value set rather than the view's own
 * state.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.norvonor.R

/**
 * The view of ui.dialog.LoadingDialog (layout dialog_status): a spinner over a line of text;
 * text, progress and indeterminate write through to them.
 */
class DialogStatusBinding private constructor(
    val root: View,
    private val textView: TextView,
    private val progressBar: ProgressBar
) {
    var text: String? = null
        set(value) {
            field = value
            textView.text = value
        }

    var progress: Int = 0
        set(value) {
            field = value
            progressBar.progress = value
        }

    var indeterminate: Boolean = false
        set(value) {
            field = value
            progressBar.isIndeterminate = value
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogStatusBinding {
            // With a null parent the root is not attached here and gets no layout params from a
            // container.
            val root = inflater.inflate(R.layout.dialog_status, null)
            // The !! makes a missing tvStatus or progressBar id fail at once.
            return DialogStatusBinding(root, root.findViewById<TextView>(R.id.tvStatus)!!, root.findViewById<ProgressBar>(R.id.progressBar)!!)
        }
    }
}
