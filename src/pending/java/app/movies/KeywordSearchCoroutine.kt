package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.SearchPreviewContinuation

/**
 * Runs the preview search for keywords and suspends until it returns.
 */
suspend fun keywordSearch(keywords: String) =
    RemoteRepository.instance.executeHttp(request = SearchPreviewContinuation(keywords, null))
