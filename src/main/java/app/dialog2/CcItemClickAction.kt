package app.dialog2

import adv.SubtitleItem
import android.view.View
import android.widget.TextView
import app.cast.PlayerActivity

/** A row click of the server dialog: (row view, item, position). */
class CcItemClickAction(private val owner: VideoServerDialog) : Function3<View, SubtitleItem, Int, Unit> {
    override fun invoke(v: View, data: SubtitleItem, index: Int) {

        // The host must be a PlayerActivity. The dialog closes even when the player or
        // serverViewModel is null.
        val activity = owner.hostActivity as PlayerActivity
        activity.binding?.player?.let { owner.serverViewModel?.playEpisode(it, index) }
        // The tapped row's text names the server, whose source is loaded again. Only entries with
        // that exact name stay checked, and the list observers are told.
        val name = (v as TextView).text
        owner.serverViewModel?.run {
            loadVideoServer(name.toString())
            episodeListLive.value?.forEach { it?.isChecked = (name == it?.name) }
            episodeListLive.value = episodeListLive.value
        }
        owner.dismiss()
    }
}
