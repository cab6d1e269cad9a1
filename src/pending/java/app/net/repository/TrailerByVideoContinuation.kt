package app.net.repository

/**
 * Callable only from a coroutine; id reaches getTrailerByVideo unchanged.
 */
suspend fun getTrailerByVideo(id: Int) =
    RemoteRepository.service.getTrailerByVideo(id)
