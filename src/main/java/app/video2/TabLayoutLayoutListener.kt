/*
 * On a global layout pass, adds the tab listener before selecting the startIndex tab so the
 * listener is notified of it. It then unregisters itself so this runs once.
 */
package app.video2

import android.view.ViewTreeObserver
import app.cast.PlayerActivity

internal class TabLayoutLayoutListener(
    private val owner: PlayerActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        owner.binding?.tabLayout?.addOnTabSelectedListener(owner.tabSelectedListener)
        owner.binding?.tabLayout?.getTabAt(owner.viewModel.startIndex)?.select()
        owner.binding?.tabLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
