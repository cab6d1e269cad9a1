package start

import app.net.repository.Repository
import app.settings2.AppPreferences
import backend.BackendServer

/**
 * Starts the backend stand-in and points the started app at it through its own setting, as the
 * app's server-switch push message does: AppPreferences.apiUrl, then a fresh service. The outside
 * HTTPS hosts the stand-in plays (the play-source cloud, the sites, IMDb) are reached through its
 * proxy, which the JVM's own setting names (its certificate is trusted from the start: AppRunner).
 */
fun startBackend(): BackendServer {
    val server = BackendServer.start()
    AppPreferences.apiUrl = server.url()
    Repository.service = Repository.serviceRefresh()
    System.setProperty("https.proxyHost", "127.0.0.1")
    System.setProperty("https.proxyPort", server.proxyPort().toString())
    return server
}
