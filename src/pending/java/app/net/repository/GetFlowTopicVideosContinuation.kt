package app.net.repository

/**
 * Forwards the topic id, page and perPage unchanged.
 */
suspend fun RemoteRepository.getFlowTopicVideos(
    id: Int,
    page: Int,
    perPage: Int,
) = service.getTopicVideos(id, page, perPage)
