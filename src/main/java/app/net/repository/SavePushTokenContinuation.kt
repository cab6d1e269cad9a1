/*
 * Uploads the given push token to the remote service as it is.
 */
package app.net.repository

suspend fun RemoteRepository.savePushToken(token: String) =
    service.savePushToken(token)
