/*
 * Fetches the notice from the remote service, passing no parameters.
 */
package app.net.repository

suspend fun RemoteRepository.getDialog() =
    service.getNotice()
