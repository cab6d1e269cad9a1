package app.settings2

import app.net.repository.GetCountriesContinuation
import app.net.repository.RemoteRepository

/**
 * Returns the countries list from GetCountriesContinuation, which may be null.
 */
suspend fun countriesFetchCoroutine(): List<GenreItem2>? =
    RemoteRepository.instance.executeHttp(GetCountriesContinuation())
