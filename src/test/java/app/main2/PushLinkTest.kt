package app.main2

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import start.launch
import start.nextStartedActivity
import start.startBackend

/** A push message's link, delivered to the launcher while a main screen runs, opens its screen. */
@RunWith(AppRunner::class)
class PushLinkTest {

    @Test
    fun aPushLinkOpensItsScreenOverTheRunningMainScreen() {
        startBackend()
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        launch(nextStartedActivity()!!)
        val push = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("openType", "2").putExtra("openValue", "3")
        Robolectric.buildActivity(RouterActivity::class.java, push).setup()
        val topic = nextStartedActivity()!!
        assertEquals(app.cast.SubjectActivity::class.java.name, topic.component!!.className)
        assertEquals(3, topic.getIntExtra("topicId", 0))
    }
}
