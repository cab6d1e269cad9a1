package app.net.repository

/**
 * Takes no input; the result type is whatever getTopSearchData returns.
 */
suspend fun getSearchHots() =
    RemoteRepository.service.getTopSearchData()
