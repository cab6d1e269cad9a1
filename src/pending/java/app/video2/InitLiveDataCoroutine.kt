package app.video2

import app.cast.PlayerActivity
import app.video.ServerPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that plays the viewModel entry at index through ServerPlayer.
 */
internal fun initLiveDataCoroutine(
    owner: PlayerActivity,
    index: Int
): suspend CoroutineScope.() -> Unit = {
    ServerPlayer.play(owner.viewModel, index)
}
