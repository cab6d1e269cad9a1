/*
 * Hands each episode to the owner's current onEpisodeClick, if one is set.
 */
package app.listeners

import adv.Episode

class EpisodeClickForwarder(private val owner: HomeAdapter) : Function1<Episode, kotlin.Unit> {

    override fun invoke(item: Episode) {
        owner.onEpisodeClick?.invoke(item)
    }
}
