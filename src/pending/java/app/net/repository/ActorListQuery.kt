package app.net.repository

/**
 * Passes the id straight through and returns the raw service result.
 */
suspend fun actorListQuery(p0: Int) = Repository.service.getVideoCasts(p0)
