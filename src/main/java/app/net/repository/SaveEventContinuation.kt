package app.net.repository

/**
 * Forwards eid and gid unchanged, in that order.
 */
suspend fun RemoteRepository.saveEvent(eid: String, gid: String) =
    service.saveEvent(eid, gid)
