package app.video2

import app.cast.PlayerActivity
import app.video.ServerPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Replays the entry at index, with the same body as initLiveDataCoroutine.
 */
internal fun retryEpsCoroutine(
    owner: PlayerActivity,
    index: Int
): suspend CoroutineScope.() -> Unit = {
    ServerPlayer.play(owner.viewModel, index)
}
