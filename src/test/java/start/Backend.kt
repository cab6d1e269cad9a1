package start

import app.net.repository.Repository
import app.settings2.AppPreferences
import backend.BackendServer

/**
 * Starts the backend stand-in and points the started app at it through its own setting, as the
 * app's server-switch push message does: AppPreferences.apiUrl, then a fresh service.
 */
fun startBackend(): BackendServer {
    val server = BackendServer.start()
    AppPreferences.apiUrl = server.url()
    Repository.service = Repository.serviceRefresh()
    return server
}
