package app.dialog2

import android.view.View
import android.widget.TextView

class CcItemClickAction(
    val owner: VideoServerDialog,
) : ItemClickAction {
    /**
     * The tapped row's text names the episode. Only episodes with that exact name stay checked,
     * and the dialog then closes.
     */
    override fun invoke(v: View, obj: Any, pos: Int) {
        val name = (v as TextView).text
        owner.serverViewModel?.run {
            selectEpisode(name)
            episodes.value?.forEach { it?.isChecked = (name == it?.name) }
            episodes.notifyChange()
        }
        owner.dismiss()
    }
}
