package app.net.repository

/**
 * Argument order changes: p2 goes first to getVideosByCast, then p0, p1.
 */
suspend fun actorDataListFetch(p0: Int, p1: Int, p2: String) = Repository.service.getVideosByCast(p2, p0, p1)
