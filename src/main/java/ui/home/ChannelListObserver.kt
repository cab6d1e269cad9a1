package ui.home

import androidx.lifecycle.Observer

/**
 * One observer class for several screens; kind picks the branch and target must be the type that
 * branch casts to. Kind 0: HomeFragment watching its channel list.
 */
class ChannelListObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as HomeFragment).apply {
                // The pager and its tabs follow the new channel list.
                pages.notifyDataSetChanged()
                binding?.let {
                    // Until the user picks a page, the list opens on the default page.
                    if (isInitialSelection) {
                        it.viewPager.currentItem = HomeFragment.DEFAULT_PAGE
                    }
                    it.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(ScrollToTopListener(it))
                }
            }
        }
    }
}
