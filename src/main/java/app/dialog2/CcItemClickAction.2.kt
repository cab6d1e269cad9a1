package app.dialog2

import android.view.View
import android.widget.TextView

/** A row click handler of the player's list dialogs: (row view, item, position). */
typealias ItemClickAction = (View, Any, Int) -> Unit

class ServerItemClickAction(
    val owner: VideoServerDialog,
) : ItemClickAction {
    /**
     * The tapped row's text names the server. Only entries with that exact name stay checked, the
     * list observers are told, and the dialog then closes.
     */
    override fun invoke(v: View, obj: Any, pos: Int) {
        val name = (v as TextView).text
        owner.serverViewModel?.run {
            loadVideoServer(name.toString())
            episodeListLive.value?.forEach { it?.isChecked = (name == it?.name) }
            episodeListLive.value = episodeListLive.value
        }
        owner.dismiss()
    }
}
