package app.net.repository

/**
 * id is forwarded unchanged to getTopic; no range check happens here.
 */
suspend fun getTopicDetail(id: Int) =
    RemoteRepository.service.getTopic(id)
