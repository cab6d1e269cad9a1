package start

import app.main2.RouterActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command: brings the app up from its manifest under Robolectric, points it at
 * the backend stand-in, opens the launcher activity and follows it to the main screen it starts,
 * then prints what that screen shows. `-Dside=A` or `-Dside=B` sets which side the backend gives
 * a new device.
 */
@RunWith(AppRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val backend = startBackend()
        System.getProperty("side")?.let { backend.setFreshDeviceSide(it) }
        println("Started ${app.javaClass.name} from the manifest; its backend is ${backend.url()}.")
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        val next = nextStartedActivity()
        if (next == null) {
            println("The launcher ${RouterActivity::class.java.name} opened no screen.")
            return
        }
        println("The launcher opened ${next.component!!.className}.")
        val main = launch(next)
        idle(5_000)
        println("It shows: " + visibleTexts(main).joinToString(" | "))
    }
}
