package app.net.repository

/**
 * Forwards eid and gid unchanged, in that order, through executeHttp like the repository's other
 * calls, so a failed upload is an error result rather than a crash of its caller's coroutine.
 */
suspend fun RemoteRepository.saveEvent(eid: String, gid: String) =
    executeHttp { service.saveEvent(eid, gid) }
