package app.net.repository

/**
 * Errors from getBanners reach the caller; nothing is caught here.
 */
suspend fun bannerListFetch(type: Int) = Repository.service.getBanners(type)
