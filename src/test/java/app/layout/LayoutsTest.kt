/*
 * Inflates two app layouts through the app theme and checks that library views still build inside
 * data-bound layouts. The home layout must be tagged for binding and its bottom bar must hold four
 * menu items. The see-all layout must have a SmartRefreshLayout at its binding tag.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.main.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner

/**
 * The library views that the build had to mend open: material's (core's android:lStar) and
 * SmartRefreshLayout's (built against the old support library).
 */
@RunWith(AppRunner::class)
class LayoutsTest {

    /**
     * Material views read theme attributes, so the inflater wraps the application in the app's
     * Theme_Main.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Main)
    )

    @Test
    fun materialAndRefreshViewsInflateWithTheirBindingTags() {
        val home = inflater.inflate(R.layout.activity_in, null)
        // Data binding tags the root of a bound layout with its name and index.
        assertEquals("layout/activity_in_0", home.tag)
        assertEquals(4, home.findViewById<BottomNavigationView>(R.id.bottomNavView)!!.menu.size())

        val seeAll = inflater.inflate(R.layout.activity_see_all, null)
        assertEquals("layout/activity_see_all_0", seeAll.tag)
        // The refresh view is found by the tag that data binding gives a bound child.
        assertTrue(seeAll.findViewWithTag<View>("binding_3") is SmartRefreshLayout)
    }
}
