/*
 * Adapts a three-argument item click into the owner's onEpisodeClick. It ignores the view and
 * position, drops null episodes and reads the callback at call time.
 */
package app.listeners

import adv.Episode
import android.view.View

class EpisodeItemClickForwarder(private val owner: HomeAdapter) : Function3<View, Episode?, Int, kotlin.Unit> {

    override fun invoke(view: View, item: Episode?, position: Int) {
        if (item != null) {
            owner.onEpisodeClick?.invoke(item)
        }
    }
}
