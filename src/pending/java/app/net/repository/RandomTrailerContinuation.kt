package app.net.repository

/**
 * year may be null and is passed to getRandomTrailer exactly as given.
 */
suspend fun getRandomTrailer(orderBy: String, year: Int?) =
    RemoteRepository.service.getRandomTrailer(orderBy, year)
