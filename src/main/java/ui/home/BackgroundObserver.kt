package ui.home

import android.graphics.drawable.Drawable
import androidx.lifecycle.Observer
import app.cast.SubjectActivity

/**
 * kind 2: the topic screen's top bar takes the drawable, whose alpha follows the header collapse.
 */
class BackgroundObserver(private val target: Any, private val kind: Int) : Observer<Drawable?> {
    override fun onChanged(value: Drawable?) {
        (target as SubjectActivity).binding?.headerLayout?.background = value
    }
}
