/*
 * Fetches the genre list from the remote service, passing no arguments.
 */
package app.net.repository

suspend fun RemoteRepository.getGenres() =
    service.getGenres()
