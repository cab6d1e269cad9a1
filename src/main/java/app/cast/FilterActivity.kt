/*
 * Screen that shows a filterable grid of movies, opened through start with an optional Episode. On
 * first setup, initView reads that Episode from the "bean" extra and turns its id, sort,
 * countryCode, year and type into selection indexes on the view model, falling back to index 0
 * when a value is empty or unmatched. Once the screen is resumed it observes the category, scheme
 * and year indexes. It also wires the app bar, pull-to-refresh, the four horizontal rows and the
 * paged adapter schemeSelector, whose click handler opens PlayerActivity. The scroll-to-top
 * observer registered on schemeSelector is removed again in onDestroy.
 */
package app.cast

import adv.Episode
import adv.Movie
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.MainBinding2
import app.main.MainApplication
import app.movies.MovieFilterViewModel
import app.observers.ControlObserver
import app.observers.DelegatingObserver
import app.remote.LiveDataObserver
import app.settings2.UserViewModel
import app.settings2.EventTracker
import app.ui.click.BindingDialog
import app.util.ext.getColor as appColor
import app.util.ext.setUpWithPaging3Adapter
import app.util.ext.toIntOrZero
import com.google.android.material.appbar.AppBarLayout
import com.norvonor.base.VariableBundle
import com.apkfuns.logutils.LogUtils
import com.b.R
import com.common.R as CommonR
import com.safedk.android.utils.Logger
import kotlinx.coroutines.launch

class FilterActivity :
    BindingDialog<MainBinding2, MovieFilterViewModel>(R.layout.activity_filter, MovieFilterViewModel::class.java) {

    companion object {
        /**
         * With the default null bean, BundleInitializer still fills the extras. The launch passes
         * no options bundle.
         */
        fun start(context: Context, bean: Episode? = null) {
            val intent = Intent(context, FilterActivity::class.java)
            val bundle = Bundle()
            BundleInitializer(bean).invoke(bundle)
            intent.putExtras(bundle)
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            ContextCompat.startActivity(context, intent, null)
        }
    }

    var pageIndex: Int = 0

    /**
     * Lazy, so the behavior is built only when initView attaches it to the fab.
     */
    private val fabBehavior: FabScrollBehavior by lazy { FabScrollBehavior(this, null) }

    /**
     * Each row gets its own manager instance, because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    val sortLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }

    val typeLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }

    val categoryLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }

    val codeLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }

    /**
     * Only inserts that start at position 0 scroll recentList back to the top, so the newest first
     * results become visible. Inserts further down leave the scroll position alone.
     */
    private val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) binding?.recentList?.scrollToPosition(0)
        }
    }

    /**
     * Ignores the view and both Int arguments, and opens the player only when a movie is present.
     */
    private val filterChangeListener = { _: View, movie: Movie?, _: Int, _: Int ->
        if (movie != null) {
            PlayerActivity.start(this, movie.movieId)
        }
    }

    // Data binding variable ids
    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this).apply {
            addVariable(28, gridLayoutManager)
            addVariable(42, viewModel)
            addVariable(17, UserViewModel.sharedInstance)
        }
    }

    /**
     * Three columns, using the application as context; FooterSpanLookup sets each position's span
     * size.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(MainApplication.instance, 3).apply {
            spanSizeLookup = FooterSpanLookup(this@FilterActivity)
        }
    }

    override fun initView(bundle: Bundle?) {
        window.statusBarColor = appColor(CommonR.color.colorWindowBackground)
        // A missing extra yields a default Episode, so the field reads below need no null checks.
        val bean = intent?.getParcelableExtra<Episode>("bean") ?: Episode()
        LogUtils.i(bean)
        EventTracker.trackInPage(
            "filter",
            mapOf(
                "id" to bean.id,
                "name" to bean.name,
                "type" to bean.type,
                "sort" to bean.sort
            )
        )
        // The flag lives on the view model, so the Episode's values are applied once and later
        // passes through initView keep the current selections.
        if (!viewModel.initialized) {
            viewModel.initialized = true

            // Ids below 100 skip the lookup. If categoryList has no value yet, the result is also
            // -1, and both cases select index 0.
            val categoryIndex = when {
                bean.id < 100 -> -1
                else ->
                    viewModel.categoryList.value?.indexOfFirst { it.id == bean.id } ?: -1
            }

            viewModel.selectCategory(if (categoryIndex == -1) 0 else categoryIndex, false)

            when {
                bean.sort.isNotEmpty() -> {
                    val sortIndex = viewModel.sortOptions.indexOfFirst { it.second == bean.sort }
                    viewModel.selectSort(if (sortIndex == -1) 0 else sortIndex, false)
                }

                else ->
                    viewModel.selectSort(0, false)
            }

            when {
                bean.countryCode.isNotEmpty() -> {
                    val schemeIndex = viewModel.schemeList.value?.indexOfFirst {
                        it.code == bean.countryCode

                    } ?: -1
                    viewModel.selectScheme(if (schemeIndex == -1) 0 else schemeIndex, false)
                }

                else ->
                    viewModel.selectScheme(0, false)
            }

            // Unparseable text gives 0. With yearOptions[1] at "2024", 2030 selects index 0, and a
            // listed year selects its own index. An unlisted year at or below 2024 selects the
            // last index.
            val year = bean.year.toIntOrZero()

            // Needs yearOptions to hold at least two entries.
            if (year <= 0 || year > viewModel.yearOptions[1].second.toIntOrZero())
                viewModel.selectYear(0, false)

            else {
                val yearIndex = viewModel.yearOptions.indexOfFirst {
                    it.second?.toIntOrNull() == year
                }

                viewModel.selectYear(if (yearIndex == -1) viewModel.yearOptions.lastIndex else yearIndex, false)
            }

            if (bean.type.isNotEmpty())
                // The loop does not stop early, so if several options match, the last one wins.
                viewModel.movieTypeOptions.forEachIndexed { index, it ->
                    if (it.second == bean.type)
                        viewModel.movieTypeIndex.value = index
                }

            // Index 0 is set only when nothing set the value, either here or earlier.
            if (viewModel.movieTypeIndex.value == null)
                viewModel.movieTypeIndex.value = 0

        }
        // The observers are attached only once the activity first reaches the resumed state, not
        // during initView itself.
        lifecycleScope.launchWhenResumed {
            viewModel.categoryIndex.observe(this@FilterActivity, LiveDataObserver(this@FilterActivity, 5))
            viewModel.schemeIndex.observe(this@FilterActivity, ControlObserver(this@FilterActivity, 4))
            viewModel.yearIndex.observe(this@FilterActivity, DelegatingObserver(this@FilterActivity, 6))
        }
        UserViewModel.sharedInstance.loadGenre()
        UserViewModel.sharedInstance.loadMessages()
        binding?.apply {
            (fab.layoutParams as CoordinatorLayout.LayoutParams).behavior = fabBehavior
            // Posting waits until the fab has been laid out, so it starts hidden.
            fab.post { fabBehavior.hide(fab, false) }
            lifecycleScope.launch {
                refreshLayout.setUpWithPaging3Adapter(viewModel.schemeSelector)
            }
            // Restores the saved expanded state without animating.
            appBar.setExpanded(viewModel.loadPending, false)
            // The bar's expanded state outlives a recreation; pull-to-refresh works only when the
            // bar is fully expanded.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                viewModel.loadPending = offset == 0
                refreshLayout.isEnabled = offset == 0
            })
            popularList.layoutManager = sortLayoutManager
            mainList.layoutManager = typeLayoutManager
            featuredList.layoutManager = categoryLayoutManager
            historyList.layoutManager = codeLayoutManager
        }
        // Both hooks sit on the view model's adapter, which is why the observer has to be
        // unregistered in onDestroy.
        viewModel.schemeSelector.onItemClick = filterChangeListener
        viewModel.schemeSelector.registerAdapterDataObserver(scrollToTopObserver)
    }

    override fun onDestroy() {
        // Unregistering before super stops schemeSelector from keeping this activity's observer
        // alive after the activity is destroyed.
        viewModel.schemeSelector.unregisterAdapterDataObserver(scrollToTopObserver)
        super.onDestroy()
    }

}
