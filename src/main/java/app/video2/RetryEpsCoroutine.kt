package app.video2

import app.cast.PlayerActivity
import app.video.ServerPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the episodes of the season at index again, with the same body as InitLiveDataCoroutine.
 */
class RetryEpsCoroutine(
    private val owner: PlayerActivity,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServerPlayer.loadSeasonEpisodes(owner.viewModel, index)
    }
}
