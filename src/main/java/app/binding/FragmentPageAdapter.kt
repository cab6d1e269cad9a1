/*
 * ViewPager2 adapter that serves pages from a list of fragments that are already built. The page
 * count and the fragment for each position both come from fragments.
 */
package app.binding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter : FragmentStateAdapter {

    var fragments: List<Fragment> = emptyList()

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager, lifecycle
    )

    constructor(fragmentActivity: FragmentActivity) : this(
        fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle
    )

    /**
     * Returns the existing instance from fragments, so position must be below fragments.size.
     */
    final override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    final override fun getItemCount(): Int {
        return fragments.size
    }
}
