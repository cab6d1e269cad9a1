/*
 * Lists movies for one type and topic, read from the launching intent, in a pull-to-refresh list
 * with a banner ad. The refresh layout's listener drives all loading: a refresh first sets
 * pageNumber back to 1, a load-more keeps it, and both call fetchData, which launches a request
 * built from this activity and that page. A click on a movie opens MovieActivity.
 */
package app.ui

import adv.Movie
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import app.adapters.PagingAdapter
import app.binding2.AbstractRefreshBinding
import app.remote.GetDataSuspend
import app.remote.RequestBuilderAction
import app.settings2.UserViewModel
import com.a.R
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.google.android.gms.ads.AdRequest
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import request.launchRequestInLifecycle

class SeeAllActivity : BaseBindingActivity<AbstractRefreshBinding, BaseViewModel>(
    R.layout.activity_see_all,
    BaseViewModel::class.java
) {

    var topicId: Int = 0
    var listType: Int = 2
    var pageNumber = 1
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    @JvmField
    val isEmpty = MutableLiveData<Boolean>()
    @JvmField
    val itemsLiveData = MutableLiveData<List<Movie>>()

    // Data-binding variable ids: activity and shared user model
    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).apply {
            addVariable(17, UserViewModel.sharedInstance)
        }

    override fun initView(b: Bundle?) {
        // Lets the layout draw behind the system bars, so insets must be handled by the layout
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A missing extra falls back to type 2 and topic 0.
        intent?.let { listType = it.getIntExtra("type", 2) }
        intent?.let { topicId = it.getIntExtra("topicId", 0) }

        binding?.run {
            val refreshListener = object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNumber = 1
                    fetchData(this@SeeAllActivity)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    fetchData(this@SeeAllActivity)
                }
            }
            refreshLayout.setOnRefreshLoadMoreListener(refreshListener)
            // autoRefresh runs onRefresh, so page 1 is requested as soon as the view is set up.
            refreshLayout.autoRefresh()
            // Only types 2 and 3 get their own title; any other value shows "Featured Today".
            titleText.text = when (listType) {
                2 -> "Movies"
                3 -> "TV"
                else -> "Featured Today"
            }
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    override fun onDestroy() {
        binding?.adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
    }

    /**
     * Created with the activity, before initView runs; a null movie is ignored on click.
     */
    @JvmField
    val adapter = PagingAdapter().apply {
        onItemClick = { view: View, movie: Movie?, position: Int, layout: Int ->
            movie?.let {
                MovieActivity.start(this@SeeAllActivity, it.movieId)
            }
        }
    }

    companion object {
        /**
         * pageNumber is read on every call, so each request asks for the page after the last one
         * loaded (1 after a refresh).
         */
        fun fetchData(activity: SeeAllActivity) {
            // The page is read before launching, so the request keeps the value from call time
            // even if pageNumber changes while it runs.
            val page = activity.pageNumber
            activity.launchRequestInLifecycle(
                GetDataSuspend(activity),
                null,
                null,
                RequestBuilderAction(activity, page)
            )
        }
    }
}
