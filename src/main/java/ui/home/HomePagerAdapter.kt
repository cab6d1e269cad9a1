/*
 * Feeds HomeFragment's pager from the view model's channel list, which it reads live for count,
 * titles and items, so an unset list gives zero pages. getItem reuses a fragment in the host's
 * fragmentCache and otherwise creates a HomeListFragment and caches it with its channel.
 */
package ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class HomePagerAdapter(
    private val home: HomeFragment,
    manager: FragmentManager
) : FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return home.viewModel.channelList.value?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return home.fragmentCache[position]?.second ?: let {
            // Only reached for positions below getCount, so the list is set here.
            val fid = home.viewModel.channelList.value?.get(position)!!
            HomeListFragment(position, fid)
                    .also { home.fragmentCache[position] = Pair(fid, it) }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return home.viewModel.channelList.value?.get(position)?.title
    }
}
