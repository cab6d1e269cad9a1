/*
 * Shows details for one video id taken from the launching intent, and refreshes in place when a
 * new intent arrives. initView and reload each start lifecycle-bound requests for movie data,
 * actors and more videos, and each request is handed this activity. The activity exposes its
 * LiveData fields and two lazily built adapters to the layout binding. A banner ad view is loaded
 * at startup and paused, resumed and destroyed with the activity.
 */
package app.ui

import adv.Author
import adv.Movie
import adv.VideoSummary
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import app.remote.ActorRequestBuilder
import app.remote.GetActorSuspend
import app.remote.GetTrailerSuspend
import app.remote.TrailerRequestBuilder
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.a.R
import com.google.android.gms.ads.AdRequest
import com.safedk.android.utils.Logger
import adapter.ItemAdapter
import adapter.ItemCallbacks
import request.launchRequestInLifecycle
import app.binding2.DetailBindingBase
import app.support.SystemBarUtil
import app.net.repository.MovieDataQuery
import app.net.repository.RemoteRepository
import app.settings2.UserViewModel

class MovieActivity :
    BaseBindingActivity<DetailBindingBase, BaseViewModel>(R.layout.activity_more, BaseViewModel::class.java) {

    @JvmField
    var videoId = 0

    @JvmField
    val movie: MutableLiveData<Movie?> = MutableLiveData(null)

    @JvmField
    val cast: MutableLiveData<List<VideoSummary>> = MutableLiveData()

    @JvmField
    val actors: MutableLiveData<List<Author>> = MutableLiveData()

    @JvmField
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Built on the first .value read, which getBindingParams performs; item clicks go to an action
     * object holding this activity.
     */
    @JvmField
    val movieAdapter = lazy {
        ItemAdapter().apply {
            onItemClick = ActivityStarter(this@MovieActivity)
        }
    }

    @JvmField
    val relatedAdapter = lazy {
        ItemCallbacks().apply {
            onItemClick = LaunchCoroutineAction(this@MovieActivity)
        }
    }

    /**
     * Registers this activity, both adapters and the shared user view model under numeric binding
     * variable ids. Reading .value here forces both lazy adapters to be built.
     */
    override fun getBindingParams(): VariableBundle {
        val params = VariableBundle(18, this)
        params.addVariable(1, movieAdapter.value)
        params.addVariable(38, relatedAdapter.value)
        params.addVariable(17, UserViewModel.sharedInstance)
        return params
    }

    override fun initView(savedInstanceState: Bundle?) {
        videoId = intent?.getIntExtra("videoId", 0) ?: 0
        WindowCompat.setDecorFitsSystemWindows(window, false)
        SystemBarUtil.applyStatusBarPadding(this, 0)

        // Each initView request is skipped when its field already holds data, so only missing
        // parts are fetched; reload has no such check.
        if (movie.value == null) {
            loadMovieData()
        }

        //1.load actor.
        if (actors.value.isNullOrEmpty()) launchRequestInLifecycle(GetActorSuspend(this), null, null,
            ActorRequestBuilder(this))

        //2.more videos.
        if (cast.value.isNullOrEmpty()) launchRequestInLifecycle(GetTrailerSuspend(this), null, null,
            TrailerRequestBuilder(this))

        binding?.let {
            val adRequest = AdRequest.Builder().build()
            it.adView.loadAd(adRequest)
        }
    }

    /**
     * Sets loading before the launch, and the query reads the current videoId, so callers must
     * update videoId first, as onNewIntent does.
     */
    fun loadMovieData() {
        loading.value = true
        launchRequestInLifecycle({
            RemoteRepository.instance.executeHttp(MovieDataQuery(videoId))
        }, null, null) {
            onSuccess = SelectedItemSetter(this@MovieActivity)
            onComplete = ResetFlagAction(this@MovieActivity)
        }
    }

    fun reload() {
        loadMovieData()

        //1.load actor.
        launchRequestInLifecycle(GetActorSuspend(this), null, null,
            ActorRequestBuilder(this))

        //2.more videos.
        launchRequestInLifecycle(GetTrailerSuspend(this), null, null,
            TrailerRequestBuilder(this))
    }

    /**
     * The ad view is destroyed before the base class tears down the activity.
     */
    public override fun onDestroy() {
        binding?.adView?.destroy()
        super.onDestroy()
    }

    /**
     * Reuses this activity for another video: the new id replaces the old one, all three requests
     * rerun, and the scroll view returns to the top.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        videoId = intent?.getIntExtra("videoId", 0) ?: 0
        reload()
        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    public override fun onPause() {
        super.onPause()
        binding?.adView?.pause()
    }

    public override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
    }

    companion object {
        /**
         * Stores the id as the "videoId" extra, which initView and onNewIntent read back.
         */
        fun start(context: Context, videoId: Int) {
            val intent = Intent(context, MovieActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("videoId", videoId)
            intent.putExtras(bundle)
            startActivityLogged(context,
                intent,
                null)
        }

        fun startActivityLogged(context: Context,
            intent: Intent?,
            options: Bundle?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            // A null intent is dropped after logging, so no activity starts.
            if (intent == null) {
                return
            }
            ContextCompat.startActivity(context, intent, options)
        }
    }
}
