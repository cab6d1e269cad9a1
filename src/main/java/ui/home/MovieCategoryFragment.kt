/*
 * Shows a three-column grid of categories under a tab strip with a movie tab and a TV tab, keeping
 * tabs and scroll position in sync both ways. Picking a tab smooth-scrolls to that group's start
 * in adapter.groupPositions, and user-driven scrolling reselects the tab of the group showing at
 * the top. The flags autoScroll and ignoreTabSelect stop each direction from setting off the
 * other. A target below the visible range takes two passes: first it is scrolled into view, then
 * aligned to the top once scrolling goes idle. A toolbar view is added on each resume for non-VIP
 * users and cleared on pause.
 */
package ui.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.view.ToolbarView
import app.binding4.TabListBinding
import app.cast.FilterActivity
import app.listeners.CategoryAdapter
import app.movies.ChannelListViewModel
import app.settings2.UserViewModel
import app.util.ext.getString2
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.b.R
import com.common.R as CommonR
import com.google.android.material.tabs.TabLayout

class MovieCategoryFragment : BaseBindingFragment<TabListBinding, ChannelListViewModel>(
    R.layout.fragment_category,
    ChannelListViewModel::class.java
) {

    private var scrollState: Int = 0
    /**
     * Set only when scrolling starts from idle: a drag sets it true, while a scroll that starts
     * directly in settling sets it false. A programmatic smooth scroll starts that way, so tab
     * syncing is suspended until the next idle start.
     */
    private var autoScroll = true
    /**
     * Adapter position still waiting to be aligned to the top once scrolling stops; -1 means none.
     */
    private var pendingPosition = -1
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (scrollState == 0) {
                autoScroll = newState != RecyclerView.SCROLL_STATE_SETTLING
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Second pass: the target should now be on screen, so scrollToPosition takes its
                // in-range branch and resets this to -1.
                if (pendingPosition > 0) {
                    scrollToPosition(pendingPosition)
                }
            }
            this@MovieCategoryFragment.scrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!autoScroll) {
                return
            }
            val binding = binding ?: return
            val tabLayout = binding.tabLayout ?: return
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Picks the greatest tab index whose group starts at or before the first visible item,
            // e.g. groupPositions {0: 0, 1: 25} and first visible 30 give tab 1.
            val newTab =
                adapter.groupPositions.filterValues { it <= firstVisibleItemPosition }.keys.maxOrNull()
            if (newTab != null && newTab != tabLayout.selectedTabPosition) {
                tabLayout.getTabAt(newTab)?.let {
                    // Selecting with this false makes onTabSelected skip scrolling, so a tab
                    // change caused by scrolling doesn't scroll back.
                    ignoreTabSelect = false
                    tabLayout.selectTab(it, true)
                    ignoreTabSelect = true
                }
            }
        }
    }
    /**
     * While true, tab selections scroll the list; it is false only during the programmatic
     * selectTab in onScrolled.
     */
    private var ignoreTabSelect = true

    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: CategoryAdapter

    /**
     * Creates adapter and layoutManager here, so both lateinit fields are set before the scroll
     * and span callbacks read them.
     */
    override fun getBindingParams(): VariableBundle {
        adapter = CategoryAdapter().also {
            it.onItemClick = { _, item, _, _ ->
                if (item != null) {
                    FilterActivity.start(requireContext(), item)
                }
            }
        }
        layoutManager = GridLayoutManager(requireContext(), 3).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Only view type 1 takes a single column; every other row spans the full width.
                    return if (adapter.getItemViewType(position) != 1) {
                        3
                    } else {
                        1
                    }
                }
            }
        }
        // Data-binding variable ids.
        return VariableBundle(18, this).also {
            it.addVariable(42, viewModel)
            it.addVariable(28, layoutManager)
            it.addVariable(3, adapter)
            it.addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.tabLayout?.let {
            it.addTab(it.newTab().also {
                it.setText(getString2(CommonR.string.movie_type_movie))
            })
            it.addTab(it.newTab().also {
                it.setText(getString2(CommonR.string.movie_type_tv))
            })
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null && ignoreTabSelect) {
                        // Tabs with no entry in groupPositions do nothing.
                        val position = adapter.groupPositions[tab.position] ?: return
                        scrollToPosition(position)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to the fragment's lifecycle, not the view's, so loadGenre runs once the fragment
        // reaches resumed.
        lifecycleScope.launchWhenResumed {
            UserViewModel.sharedInstance.loadGenre()
        }
    }

    override fun onDestroyView() {
        // Detached with the view, because the listener reads binding and layoutManager.
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    private fun scrollToPosition(position: Int) {
        val binding = binding ?: return
        val recyclerView = binding.recyclerView ?: return
        pendingPosition = -1
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Above the visible range, smooth scrolling brings the target to the top edge in one pass.
        if (position < first) {
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= last) {
            // Already visible: scroll by the child's top offset, e.g. first 10 and position 14 use
            // child 4, which brings item 14 to the top.
            val top = position - first
            if (top < recyclerView.childCount) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(top).top)
            }
        } else {
            // Below the visible range, smooth scrolling only brings the target in at the bottom,
            // so alignment finishes when the scroll listener sees idle.
            pendingPosition = position
            recyclerView.smoothScrollToPosition(position)
        }
    }

    override fun onResume() {
        super.onResume()
        // A null value counts as non-VIP, so the toolbar also shows before the value is known.
        if (UserViewModel.sharedInstance.vipLive.value != true) {
            binding?.container?.addView(ToolbarView(requireContext()))
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause keeps each resume from stacking another toolbar view.
        if ((binding?.container?.childCount ?: 0) > 0) {
            binding?.container?.removeAllViews()
        }
    }
}
