package app.net.repository

/**
 * index and size pass through as given; no bounds are checked here.
 */
suspend fun getTopicVideos(id: Int, index: Int, size: Int) =
    RemoteRepository.service.getTopicVideos(id, index, size)
