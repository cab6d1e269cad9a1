package app.net.repository

/**
 * Raw service result, not wrapped in executeHttp like Repository's methods.
 */
suspend fun movieDataQuery(p0: Int) = Repository.service.getMovieById(p0)
