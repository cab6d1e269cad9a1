package app.net.repository

/**
 * key goes to searchLucene as given, with no trimming or empty check.
 */
suspend fun getSearchPreview(key: String) =
    RemoteRepository.service.searchLucene(key)
