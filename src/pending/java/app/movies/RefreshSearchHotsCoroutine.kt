package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.SearchHotsContinuation

/**
 * Suspends while the hot search lists are fetched over HTTP.
 */
suspend fun refreshSearchHots() = RemoteRepository.instance.executeHttp(SearchHotsContinuation(null))
