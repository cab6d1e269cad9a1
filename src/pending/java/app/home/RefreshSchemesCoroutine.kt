package app.home

import app.net.repository.RemoteRepository

/**
 * The result is untyped, and SchemeRequestInit casts it to a list of DiscountProduct.
 */
suspend fun refreshSchemes(): Any? = RemoteRepository.getVipScheme()
