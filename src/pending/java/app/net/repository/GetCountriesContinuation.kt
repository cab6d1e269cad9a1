package app.net.repository

/**
 * Returns whatever service.getCountries() yields, with no mapping or caching.
 */
suspend fun RemoteRepository.getCountries() = service.getCountries()
