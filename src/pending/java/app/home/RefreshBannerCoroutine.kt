package app.home

import app.net.repository.BannerListFetch
import app.net.repository.RemoteRepository

/**
 * The result is untyped, and BannerRequestInit casts it to a list.
 */
suspend fun refreshBanner(): Any? = RemoteRepository.executeHttp(BannerListFetch(1))
