/*
 * Exercises the binding adapters on bare views under Robolectric: a click throttle measured in
 * wall-clock time, the two visibility setters, an image placeholder that only loads once its view
 * sits in a window, and a list binding that keeps one ListAdapter across submissions. Each test
 * builds its own views from the application context.
 */
package app.binding3

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import start.idle

/** The rules of the binding adapters that every data-bound screen goes through. */
@RunWith(AppRunner::class)
class BindingAdaptersTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clicksInsideTheIntervalAreDropped() {
        var clicks = 0
        val view = View(context)
        // With a 300 ms interval the second click lands inside it and is dropped. The 350 ms sleep
        // then clears the interval, so the third click counts and the total goes from 1 to 2.
        view.bindClickInterval(300) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        Thread.sleep(350)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun visibleHidesWithGoneAndInvisibleKeepsTheSpace() {
        val view = View(context)
        view.bindVisible(false)
        assertEquals(View.GONE, view.visibility)
        // The flag here has the opposite sense to bindVisible's: true hides the view but keeps its
        // space.
        view.bindInvisible(true)
        assertEquals(View.INVISIBLE, view.visibility)
        view.bindVisible(true)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun anImageWithoutUrlShowsItsPlaceholderOnceOnScreen() {
        val image = ImageView(context)
        // The image becomes an activity's content before binding, so it is attached to a window;
        // the idle then lets the placeholder load finish.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(image)
        image.bindImageUrl(null, com.main.R.drawable.ic_bottom_home)
        idle(1_000)
        assertNotNull(image.drawable)
    }

    @Test
    fun theBoundListGoesToTheListAdapterAndTheAdapterIsKept() {
        val adapter = object : ListAdapter<Any?, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any?>() {
            override fun areItemsTheSame(a: Any, b: Any) = a == b
            override fun areContentsTheSame(a: Any, b: Any) = a == b
        }) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val list = RecyclerView(context)
        list.bindRecyclerAdapter(adapter, listOf("a", "b"))
        idle(100)
        assertSame(adapter, list.adapter)
        assertEquals(listOf("a", "b"), adapter.currentList)
        // A null list empties the adapter's current list without swapping the adapter out.
        list.bindRecyclerAdapter(adapter, null)
        idle(100)
        assertSame(adapter, list.adapter)
        assertEquals(0, adapter.itemCount)
    }
}
