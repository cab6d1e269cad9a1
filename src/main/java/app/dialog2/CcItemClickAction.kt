package app.dialog2

import adv.SubtitleItem
import android.view.View
import app.cast.PlayerActivity

class CcItemClickAction(private val owner: VideoServerDialog) : Function3<View, SubtitleItem, Int, Unit> {
    override fun invoke(v: View, data: SubtitleItem, index: Int) {

        // The host must be a PlayerActivity. The dialog closes even when the player or
        // serverViewModel is null.
        val activity = owner.hostActivity as PlayerActivity
        activity.binding?.player?.let { owner.serverViewModel?.playEpisode(it, index) }
        owner.dismiss()
    }
}
