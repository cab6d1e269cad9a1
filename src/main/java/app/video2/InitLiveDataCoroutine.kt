package app.video2

import app.cast.PlayerActivity
import app.video.ServerPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that loads the episodes of the season at index through ServerPlayer. A null
 * index loads season 0.
 */
class InitLiveDataCoroutine(
    private val owner: PlayerActivity,
    private val index: Int?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServerPlayer.loadSeasonEpisodes(owner.viewModel, index ?: 0)
    }
}
