package app.net.repository

/**
 * Failures from getVideoPart reach the caller; no error mapping happens here.
 */
suspend fun videoPartFetch(p0: Int) = Repository.service.getVideoPart(p0)
