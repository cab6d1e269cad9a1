/*
 * Repository extension that fetches user info directly, without executeHttp handling.
 */
package app.net.repository

suspend fun RemoteRepository.getUserInfo() = service.getUserInfo()
