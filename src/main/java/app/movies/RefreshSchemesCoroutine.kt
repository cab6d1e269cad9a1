/*
 * Suspends while RemoteRepository fetches the VIP schemes and returns its result.
 */
package app.movies

import app.net.repository.RemoteRepository

suspend fun refreshSchemes() = RemoteRepository.instance.getVipScheme()
