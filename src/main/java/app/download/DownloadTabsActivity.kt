/*
 * Hosts a two-tab pager of download pages and, when launched with a task, queues that task for
 * download before showing it. start() packs the tab index and an optional task into the intent,
 * and initView reads them back. initView registers the task with the downloader, the database and
 * TrailerDownloadViewModel, then keeps that view model's statusCode in step with the selected
 * page. The movie DAO's count flow feeds DownloadViewModel.selectedCount, and a back press leaves
 * edit mode before it closes the screen.
 */
package app.download

import app.binding.FragmentPageAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.click.BindingDialog
import com.b.R
import com.common.R as CommonR
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.google.android.material.tabs.TabLayoutMediator
import com.safedk.android.utils.Logger
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import app.binding4.DownloadTabsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.remote.LiveDataObserver
import download.DownloadTask
import page.DownloadListPage
import page.DownloadPage
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.movies.DownloadViewModel
import app.movies.TrailerDownloadViewModel

class DownloadTabsActivity : BindingDialog<DownloadTabsBinding, DownloadViewModel>(
    R.layout.activity_d, DownloadViewModel::class.java
) {

    companion object {
        /**
         * selectIndex picks the tab to open on; a null task puts no m3u8 extra, so initView starts
         * no download.
         */
        fun start(context: Context, selectIndex: Int, task: DownloadTask?) {
            val downloadIntent = Intent(context, DownloadTabsActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putInt("selectIndex", selectIndex)
                    putSerializable("m3u8", task)
                }
                putExtras(bundle)
            }
            safeStartActivity(context, downloadIntent, null)
        }

        /**
         * A null intent is dropped without starting anything.
         */
        fun safeStartActivity(context: Context, intent: Intent?, options: Bundle?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            if (intent == null) {
                return
            }
            ContextCompat.startActivity(context, intent, options)
        }
    }

    /**
     * Page order here is the tab order: position 0 gets the first name in initView's tabNames and
     * position 1 the second.
     */
    var fragments: ArrayList<BaseBindingFragment<*, *>> = arrayListOf(
        DownloadPage(),
        DownloadListPage(),
    )

    val viewModel4 by lazy { createViewModel(TrailerDownloadViewModel::class.java) }

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).apply { addVariable(42, viewModel) }

    override fun initView(savedInstanceState: Bundle?) {
        val tabNames = arrayListOf(
            getString(R.string.downloaded),
            getString(R.string.downloading)
        )
        window.navigationBarColor = ContextCompat.getColor(this, CommonR.color.colorPrimary)

        binding?.run bin@{
            val m3u8 = intent?.getSerializableExtra("m3u8")
            // The savedInstanceState check stops a recreated activity, whose intent still carries
            // the task, from starting, counting and inserting the same task a second time.
            if (m3u8 != null && savedInstanceState == null) {
                val tasksViewModel = viewModel4
                val downloadTask = m3u8 as DownloadTask
                EventTracker.trackDownload("add", downloadTask, null)
                AppPreferences.downloadCount = AppPreferences.downloadCount + 1
                M3U8Downloader.getInstance().download(downloadTask)
                AppDatabase.instance.movieDao().insert(downloadTask)
                // Does nothing while completedTasks holds no list yet.
                tasksViewModel.completedTasks.value?.add(downloadTask)
            }
            // Seeds statusCode from the launch index before any page callback fires; getIntExtra
            // returns 0 when the extra is absent.
            viewModel4.statusCode.value = intent?.getIntExtra("selectIndex", 0)
            this@bin.viewPager.adapter = FragmentPageAdapter(this@DownloadTabsActivity).apply {
                this.fragments = this@DownloadTabsActivity.fragments
            }
            TabLayoutMediator(this@bin.tabLayout, this@bin.viewPager) { tab, position ->
                tab.text = tabNames[position]
            }.attach()
            this@bin.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel4.statusCode.value = position
                }
            })

            this@bin.viewPager.registerOnPageChangeCallback(pageChangeListener)

              // Index 0 is the pager's starting page, so only other indexes need a selection. The
              // listener waits for the first layout pass so the tabs exist, and removes itself so
              // it runs once. For selectIndex 1 the mediator then moves the pager, and
              // onPageSelected sets statusCode to 1.
              intent?.getIntExtra("selectIndex", 0).takeIf { it !=0 }?.let { index ->
                this@bin.tabLayout.viewTreeObserver?.addOnGlobalLayoutListener(
                     object : ViewTreeObserver.OnGlobalLayoutListener {
                         override fun onGlobalLayout() {
                             binding?.tabLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                             binding?.tabLayout?.getTabAt(index)?.select()
                         }

                     })

            }
        }

        viewModel.editMode.observe(this, LiveDataObserver(this, 7))
        // collectLatest keeps selectedCount equal to the newest database count until
        // lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            AppDatabase.instance.movieDao().countFlow()
                .collectLatest {
                    viewModel.selectedCount.value = it
                }
        }
    }

    /**
     * Property initializers run during construction, so this is already set when initView
     * registers it, even though it is declared later.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Nothing to do on page change.
        }
    }

    override fun onBackPressed() {
        // The first back press only leaves edit mode; a second one closes the activity.
        if (viewModel.editMode.value == true) {
            viewModel.editMode.value = false
            return
        }
        super.onBackPressed()

    }

}
