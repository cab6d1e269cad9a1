package start

import android.content.Context
import app.net.repository.Repository
import app.settings2.AppPreferences
import backend.BackendServer
import com.k.p.frame.VideoPlaySourceFactory
import config.ConfigManager

/**
 * Starts the backend stand-in and points the started app at it through its own setting, as the
 * app's server-switch push message does: AppPreferences.apiUrl, then a fresh service. The outside
 * HTTPS hosts the stand-in plays (the play-source cloud, the sites, IMDb) are reached through its
 * proxy, which the JVM's own setting names (its certificate is trusted from the start: AppRunner).
 * The play-source engine asked for its token at the start, before the stand-in ran: it asks again,
 * as a later initFactory does, and the token it keeps from an earlier start is dropped first.
 */
fun startBackend(): BackendServer {
    val server = BackendServer.start()
    AppPreferences.apiUrl = server.url()
    // The tests start as a user who turned off the "remove ads" offer that follows a rewarded ad
    // (its checkbox); RewardedAdTest turns it on again.
    AppPreferences.shouldShowVipDialogAfterHideAd = false
    Repository.service = Repository.serviceRefresh()
    System.setProperty("https.proxyHost", "127.0.0.1")
    System.setProperty("https.proxyPort", server.proxyPort().toString())
    val context = VideoPlaySourceFactory._context ?: return server
    while (VideoPlaySourceFactory.poolExecutor.activeCount > 0) Thread.sleep(20)
    context.application.getSharedPreferences("cloud_cache", Context.MODE_PRIVATE).edit().clear().commit()
    ConfigManager.getInstance().token = null
    VideoPlaySourceFactory.initFactory(context)
    val until = System.currentTimeMillis() + 10_000
    while ((ConfigManager.getInstance().token == null || VideoPlaySourceFactory.poolExecutor.activeCount > 0)
        && System.currentTimeMillis() < until) Thread.sleep(20)
    return server
}
