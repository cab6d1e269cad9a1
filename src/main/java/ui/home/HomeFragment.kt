/*
 * Runs the home screen: a tabbed ViewPager, filled from the view model's channel list, with a
 * drawer of categories at the END edge. HomePagerAdapter reads the same channel list and fills
 * fragmentCache by pager position, so the adapter and this fragment share that state. Once the
 * fragment is resumed, it observes network, channel-list and dialog LiveData through observer
 * objects that get this fragment. A category click moves the pager, and each onResume picks a new
 * search hint.
 */
package ui.home

import adv.MovieItem
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.binding4.PageBinding
import app.listeners.HomeCategoryAdapter
import app.movies.ChannelListViewModel
import app.observers.ShowStateObserver
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.util.ext.getString2
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.b.R

/**
 * 主页Fragment
 */
class HomeFragment : BaseBindingFragment<PageBinding, ChannelListViewModel>(
        R.layout.fragment_home, ChannelListViewModel::class.java) {

    companion object {

        const val DEFAULT_PAGE = 0
    }

    internal var currentChannel: MovieItem? = null

    /**
     * HomePagerAdapter.getItem fills this, keyed by pager position, pairing each channel with the
     * page fragment made for it.
     */
    internal val fragmentCache =
            LinkedHashMap<Int, Pair<MovieItem, HomeListFragment>>()

    private val categoryAdapter = HomeCategoryAdapter()

    /**
     * Starts true and becomes false on the first onPageSelected, so it shows whether any page
     * change has happened yet.
     */
    internal var isInitialSelection = true

    //搜索热词
    internal val searchHint: String = getString2(R.string.hint_search)

    internal val searchText = MutableLiveData<String>()

    /**
     * Lazy, so the adapter is built on first access, which is in initView when the pager is bound.
     */
    @Suppress("DEPRECATION")
    internal val pages: HomePagerAdapter by lazy {
        HomePagerAdapter(this, childFragmentManager)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {}

        override fun onPageSelected(position: Int) {
            isInitialSelection = false
        }
    }

    // 数据绑定变量ID
    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this).also {
            it.addVariable(42, viewModel)
            it.addVariable(9, categoryAdapter)
            it.addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let {
            it.viewPager.adapter = pages
            // Keeps one page on each side of the current page alive.
            it.viewPager.offscreenPageLimit = 1
            // Tab titles come from pages.getPageTitle, so tabs follow the channel list order.
            it.tabLayout.setupWithViewPager(it.viewPager)
            it.viewPager.addOnPageChangeListener(pageChangeListener)
        }
        // The clicked category's position is used directly as the pager index, so category
        // positions must match channel positions.
        categoryAdapter.onItemClick = { _: View, _: MovieItem, position: Int ->
            try {
                binding?.let {
                    it.viewPager.currentItem = position
                    it.drawerLayout.closeDrawer(GravityCompat.END)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observers are registered only once the fragment first reaches resumed, all with this
        // fragment as lifecycle owner.
        lifecycleScope.launchWhenResumed {
            UserViewModel.sharedInstance.networkMonitor.observe(
                    this@HomeFragment, NetworkStateObserver(this@HomeFragment, 0))
            viewModel.channelList.observe(
                    this@HomeFragment, ChannelListObserver(this@HomeFragment, 0))
            UserViewModel.sharedInstance.dialogLive.observe(
                    this@HomeFragment, ShowStateObserver(this@HomeFragment, 1))
        }
    }

    override fun onDestroyView() {
        // Drops the click handler along with the view; initView sets it again when the view is
        // recreated.
        categoryAdapter.onItemClick = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The stored hint is split on '|': with "a|b|c", one of three words is picked at random; a
        // blank value falls back to searchHint.
        AppPreferences.searchHint.let {
            // 随机选取一个搜索热词
            searchText.value = if (it.isBlank())
                searchHint
            else it.split('|').random()
        }
    }

}
