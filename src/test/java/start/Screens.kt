package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper for [millis] of its clock, letting background work (network, IO) finish too. */
fun idle(millis: Long) {
    repeat((millis / 100).toInt().coerceAtLeast(1)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** What [probe] finds first while the app runs, for up to [millis] of the looper's clock; null if nothing. */
fun <T : Any> waitFor(millis: Long = 30_000, probe: () -> T?): T? =
    (1..millis / 100).firstNotNullOfOrNull { idle(100); probe() }

/** The next activity the app started, waiting up to [millis] of the looper's clock for it. */
fun nextStartedActivity(millis: Long = 30_000): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    repeat((millis / 100).toInt()) {
        app.nextStartedActivity?.let { return it }
        idle(100)
    }
    return null
}

/** Creates, starts and resumes the activity an intent names, as Android would for a started one. */
@Suppress("UNCHECKED_CAST")
fun launch(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        .setup().get()

/** The texts a user sees on the activity's screen, in layout order. */
fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

/** The texts a user sees in a view and its children, in layout order. */
fun visibleTexts(view: View): List<String> {
    if (!view.isShown) return emptyList()
    if (view is TextView) return listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
    return if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
}

/** The first shown view under [v], in layout order, that passes [test]. */
fun find(v: View, test: (View) -> Boolean): View? {
    if (v.isShown && test(v)) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
    return null
}

/** The first shown text view under [root] whose text is [text]. */
fun shown(root: View, text: String): View? = find(root) { it is TextView && it.text.toString() == text }

/** Like [shown], but when [text] isn't on screen the first list under [root] is scrolled down to it, as a user would. */
fun scrolledTo(root: View, text: String): View? {
    repeat(10) {
        shown(root, text)?.let { return it }
        val list = find(root) { it is androidx.recyclerview.widget.RecyclerView && it.canScrollVertically(1) } ?: return null
        list.scrollBy(0, list.height / 2)
        idle(300)
    }
    return shown(root, text)
}

/** Taps what shows [text] (the row holding it, when it sits in a list) and lets the app answer for [millis]; a user can't tap a disabled control. */
fun tap(root: View, text: String, millis: Long = 2_000) {
    var v = scrolledTo(root, text) ?: error("no $text in ${visibleTexts(root)}")
    while (!v.hasOnClickListeners() && v.parent !is androidx.recyclerview.widget.RecyclerView && v.parent is View) v = v.parent as View
    idle(100)   // the screen shows what was typed
    check(v.isEnabled) { "$text is disabled" }
    v.performClick()
    idle(millis)
}

/**
 * Activities opened as Android would, closed again by closeAll() when a test ends: the user leaves
 * the app and its process ends, so the next test starts it anew; ARouter, which initialises once
 * per process and keeps that start's Application, is initialised again by the next start, and
 * the media router (the cast button's) is made again for it.
 */
class OpenedScreens {
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /** Opens the activity the app started last, checking its class. */
    fun <T : Activity> opened(cls: Class<T>): T {
        val intent = nextStartedActivity()!!
        org.junit.Assert.assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent).also { idle(3_000) }
    }

    /** The user leaves the screen opened last (back): it pauses, stops and is destroyed. */
    fun leaveLast() = opened.removeAt(opened.size - 1).run { if (!get().isDestroyed) pause().stop().destroy() }

    fun closeAll() {
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        com.alibaba.android.arouter.launcher.ARouter::class.java.getDeclaredField("hasInit")
            .apply { isAccessible = true }.setBoolean(null, false)
        androidx.mediarouter.media.MediaRouter.resetGlobalRouter()
    }
}
