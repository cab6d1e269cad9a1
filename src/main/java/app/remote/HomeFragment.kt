/*
 * Hosts the home screen. initView points the click listeners of the view model's four adapters at
 * MovieActivity, ties pull-to-refresh to loadData and sets up the banner and the ad view. After
 * attach, observers on the shared network monitor and on readyState are registered once the
 * fragment resumes. The ad view is paused, resumed and destroyed with the fragment. onDestroyView
 * clears the adapter listeners, which capture this fragment, because the adapters belong to the
 * view model rather than to the view.
 */
package app.remote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding2.HomeFragmentBinding
import app.home.BannerRequestInit
import app.home.Home1RequestInit
import app.home.Home2RequestInit
import app.home.Home3RequestInit
import app.home.HomeViewModel
import app.home.RefreshBannerCoroutine
import app.home.RefreshHome1Coroutine
import app.home.RefreshHome2Coroutine
import app.home.RefreshHome3Coroutine
import app.main.MainApplication
import app.observers.FragmentObserver
import app.settings2.UserViewModel
import app.ui.MovieActivity
import app.ui.SearchActivity
import app.util.ext.toIntOrZero
import com.a.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.google.android.gms.ads.AdRequest
import com.safedk.android.utils.Logger
import com.youth.banner.indicator.RectangleIndicator
import request.launchRequestInViewModel

class HomeFragment : BaseBindingFragment<HomeFragmentBinding, HomeViewModel>(
    R.layout.fragment_home_a, HomeViewModel::class.java
) {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun startActivityForResultLogged(activity: Activity, intent: Intent?, requestCode: Int) {
            // The call is logged before the null check, so a null intent is still logged even
            // though nothing starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    // Data-binding variable ids: 18 = host, 42 = view model, 17 = shared user state
    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this).apply {
            addVariable(42, viewModel)
            addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Product, movie and TV rows all open the tapped item by movieId, and a null item is
        // ignored.
        viewModel.productAdapter.itemClickListener = { _, m, _, _ ->
            if (m != null) {
                MovieActivity.start(requireContext(), m.movieId)
            }
        }
        viewModel.movieAdapter.itemClickListener = { _, m, _, _ ->
            if (m != null) {
                MovieActivity.start(requireContext(), m.movieId)
            }
        }
        viewModel.tvAdapter.itemClickListener = { _, m, _, _ ->
            if (m != null) {
                MovieActivity.start(requireContext(), m.movieId)
            }
        }
        viewModel.schemeAdapter.itemClickListener = {
            if (it != null) {
                // Banner schemes carry the movie id as text in value, so it goes through
                // toIntOrZero before MovieActivity opens.
                MovieActivity.start(requireContext(), it.value.toIntOrZero())
            }
        }
        binding?.apply {
            refreshLayout.setOnRefreshListener { loadData() }
            appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
            banner.setAdapter(viewModel.schemeAdapter)
            // The indicator is built with the application context rather than the fragment's.
            banner.setIndicator(RectangleIndicator(MainApplication.instance.applicationContext))
            adView.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // launchWhenResumed holds this block until the fragment is resumed, so both observers are
        // registered then, with this fragment as lifecycle owner; a later attach registers them
        // again.
        lifecycleScope.launchWhenResumed {
            UserViewModel.sharedInstance.networkMonitor.observe(
                this@HomeFragment,
                FragmentObserver(this@HomeFragment, 1)
            )
            viewModel.readyState.observe(this@HomeFragment, LiveDataObserver(this@HomeFragment, 0))
        }
    }

    /**
     * Starts the four home loads: banners, the first genre group, the Movie row and the TV row.
     * readyState turns true once all four have succeeded, which stops the refresh spinner.
     */
    fun loadData() {
        // Each request pairs a refresh coroutine with an init object built on the same view model,
        // and Home2 and Home3 also hand the view model to the coroutine.
        viewModel.launchRequestInViewModel(RefreshBannerCoroutine(), BannerRequestInit(viewModel))
        viewModel.launchRequestInViewModel(RefreshHome1Coroutine(), Home1RequestInit(viewModel))
        viewModel.launchRequestInViewModel(RefreshHome2Coroutine(viewModel), Home2RequestInit(viewModel))
        viewModel.launchRequestInViewModel(RefreshHome3Coroutine(viewModel), Home3RequestInit(viewModel))
    }

    fun openPlayer() {
        activity?.let {
            // Opens SearchActivity with request code 100 through the logging helper; when the
            // fragment has no activity, nothing happens.
            startActivityForResultLogged(it, Intent(it, SearchActivity::class.java), 100)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the adapters owned by the view model stop holding lambdas that
        // call requireContext on this fragment.
        viewModel.productAdapter.itemClickListener = null
        viewModel.movieAdapter.itemClickListener = null
        viewModel.tvAdapter.itemClickListener = null
        viewModel.schemeAdapter.itemClickListener = null
        // The ad view is destroyed before the base teardown runs.
        binding?.adView?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding?.adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.adView?.resume()
    }

}
