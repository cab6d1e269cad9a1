/*
 * Shows one topic's detail page: the topic id comes from the intent and the topic's movies are
 * listed through a paging adapter. The window is drawn edge to edge, with a transparent status bar
 * and app bar offset changes handled by a listener. Pull-to-refresh state follows the adapter's
 * refresh load state. The topic request runs only while currentTopic is empty, and a separate
 * coroutine runs once the screen is resumed. The currentTopic, loading and background LiveData
 * values are watched by observers. Other screens open it through Launcher.start, which puts the id
 * into the "topicId" extra.
 */
package app.cast

import adv.Banner2
import adv.Movie
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.binding4.DetailActivityBindingBase
import app.callbacks.DispatchingCallback
import app.listeners.TopicAdapter
import app.observers.ChangeObserver
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import app.video2.AppBarOffsetListener
import app.video2.ResumeCoroutine
import app.video2.TopicDetailCoroutine
import app.video2.TopicRequestBuilder
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R
import coroutine.util.CoroutineLauncher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import request.launchRequestInLifecycle
import ui.home.BackgroundObserver
import ui.home.LoadingObserver

class SubjectActivity : BindingDialog<DetailActivityBindingBase, BaseViewModel>(R.layout.activity_subject, BaseViewModel::class.java) {
    /**
     * Stays 0 when no "topicId" extra was given.
     */
    var topicId = 0

    val currentTopic = MutableLiveData<Banner2?>()
    val loading = MutableLiveData(false)

    // Fully transparent primary colour, used as the initial background
    val placeholderDrawable = ColorDrawable(app.util.ext.getColor(com.common.R.color.colorPrimary)).apply {
        alpha = 0
    }
    /**
     * Starts with the placeholder, so the background observer gets a drawable before any other is
     * posted.
     */
    val background = MutableLiveData<Drawable>(placeholderDrawable)
    val pagingAdapter = TopicAdapter().apply {
        // Only a loaded movie opens the player.
        onItemClick = { _: View, data: Movie, _: Int -> PlayerActivity.start(this@SubjectActivity, data.movieId) }
    }

    override fun getBindingParams() = VariableBundle(18, this).apply {
        addVariable(17, UserViewModel.sharedInstance)
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = app.util.ext.getColor(com.common.R.color.colorWindowBackground)
        // With decor fitting turned off, content draws behind the system bars, so the transparent
        // status bar shows the page underneath.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A null intent or a missing extra both give 0.
        topicId = intent?.getIntExtra("topicId", 0) ?: 0
        binding?.apply {
            appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, this@SubjectActivity))
            swipeRefreshLayout.setOnRefreshListener(DispatchingCallback(this@SubjectActivity, 9))

            // The spinner is shown only while the refresh state is Loading, so it stops on both
            // NotLoading and Error; collectLatest drops an older state when a newer one arrives.
            lifecycleScope.launch {
                pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                    swipeRefreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading
                }
            }

            // The empty view follows the paging adapter, while the list shows its concatAdapter
            // rather than the paging adapter itself.
            noDataView.setPagingAdapter(pagingAdapter)
            recyclerView.adapter = pagingAdapter.concatAdapter
        }

        // Skipped when currentTopic already holds a value, so an existing topic is not requested
        // again.
        if (currentTopic.value == null) launchRequestInLifecycle(TopicDetailCoroutine(this), null, null, TopicRequestBuilder(this))
        // launchWhenResumed waits until the lifecycle reaches RESUMED and suspends the block
        // whenever it drops below that state.
        lifecycleScope.launchWhenResumed { CoroutineLauncher.launch(this@SubjectActivity, block = ResumeCoroutine(this@SubjectActivity)) }

        currentTopic.observe(this, ChangeObserver(this, 4))
        loading.observe(this, LoadingObserver(this, 2))
        background.observe(this, BackgroundObserver(this, 2))
    }

    companion object Launcher {
        fun start(context: Context, topicId: Int) {
            ContextCompat.startActivity(context, Intent(context, SubjectActivity::class.java).putExtras(Bundle().apply { putInt("topicId", topicId) }), null)
        }
    }
}
