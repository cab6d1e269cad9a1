/*
 * Removes itself on the first layout pass, then scrolls the tab strip back to its start.
 */
package ui.home

import android.view.ViewTreeObserver.OnGlobalLayoutListener
import app.binding4.PageBinding

internal class ScrollToTopListener(private val binding: PageBinding) :
        OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        binding.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.tabLayout.scrollTo(0, 0)
    }
}
