package start

import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The README's start command: brings the app up from its manifest under Robolectric, points it at
 * the backend stand-in and reports what it started. The manifest's launcher activity, app.main2.RouterActivity, is not in the build
 * yet, so only the Application starts and nothing is on screen to show or save.
 */
@RunWith(AppRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val backend = startBackend()
        println("Started ${app.javaClass.name} from the manifest; its backend is ${backend.url()}.")
        println("The launcher activity app.main2.RouterActivity is not in the build yet: no screen to show.")
    }
}
