package app.download

import android.app.Activity
import android.content.Intent
import app.cast.PlayerActivity
import app.main2.PushMessagingService
import app.main2.RouterActivity
import app.main3.MainActivity
import app.settings2.AppPreferences
import org.robolectric.Robolectric
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.tap
import start.visibleTexts

/** Starts the app against the backend stand-in on its B side, the device made VIP when [vip]. */
fun OpenedScreens.openB(vip: Boolean): MainActivity {
    val server = startBackend()
    open(RouterActivity::class.java)
    val main = open(MainActivity::class.java, nextStartedActivity()!!).also { idle(5_000) }
    if (vip) {
        // The server makes the device VIP and tells the app by a push message.
        server.makeVip(AppPreferences.getDeviceId2(), 30)
        Robolectric.setupService(PushMessagingService::class.java).handleIntent(Intent().putExtra("msg_type", "1"))
        idle(2_000)
    }
    return main
}

/** Plays the home item [title] and taps the first episode of the player's download panel. */
fun OpenedScreens.downloadFirstEpisode(main: MainActivity, title: String): PlayerActivity {
    tap(main.window.decorView, title)
    val player = opened(PlayerActivity::class.java).also { idle(3_000) }
    tap(player.window.decorView, "Download")
    tap(player.window.decorView, "1")
    return player
}

/** The screen's texts once they show [wanted] (lists fill after a diff off the main thread), or after 10 s. */
fun textsShowing(screen: Activity, wanted: String): List<String> {
    repeat(50) { if (wanted in visibleTexts(screen)) return visibleTexts(screen); idle(200) }
    return visibleTexts(screen)
}
