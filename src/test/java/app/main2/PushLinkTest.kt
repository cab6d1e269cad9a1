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
    fun eachPushLinkTypeOpensItsScreenOverTheRunningMainScreen() {
        startBackend()
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        // Launching the main screen that the first start asked for is what puts a running main
        // screen under the pushes.
        launch(nextStartedActivity()!!)
        fun open(type: String, value: String): Intent {
            // Each push is a fresh launcher intent, and the helper returns whatever activity it
            // starts next.
            val push = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
                .putExtra("openType", type).putExtra("openValue", value)
            Robolectric.buildActivity(RouterActivity::class.java, push).setup()
            return nextStartedActivity()!!
        }
        val movie = open("1", "7")
        assertEquals(app.cast.PlayerActivity::class.java.name, movie.component!!.className)
        // The link value "7" reaches the player as the int extra videoId.
        assertEquals(7, movie.getIntExtra("videoId", 0))
        val topic = open("2", "3")
        assertEquals(app.cast.SubjectActivity::class.java.name, topic.component!!.className)
        assertEquals(3, topic.getIntExtra("topicId", 0))
        val search = open("3", "lanterns")
        assertEquals(app.search.SearchActivity::class.java.name, search.component!!.className)
        assertEquals("lanterns", search.getStringExtra("keywords"))
        // Type 4 needs no value: an empty string still opens FilterActivity.
        assertEquals(app.cast.FilterActivity::class.java.name, open("4", "").component!!.className)
    }
}
