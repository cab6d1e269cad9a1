package app.net.repository

/**
 * Forwards all three values unchanged to getSubtitle; the return type follows that method.
 */
suspend fun getMovieCc(id: Int, index: Int, size: Int) =
    RemoteRepository.service.getSubtitle(id, index, size)
