/*
 * Shows the short-video list: a tap opens MovieActivity by video_id, a pull reloads from the
 * start, and the ad view follows the fragment's pause, resume and destroy. Loading is started in
 * onAttach, and again through autoRefresh in initView, whenever the list is still empty.
 * onDestroyView drops the adapter's click listener because the adapter belongs to the view model.
 */
package app.remote

import android.content.Context
import android.os.Bundle
import app.binding2.ListFragmentBinding
import app.home.ShortVideoViewModel
import app.settings2.UserViewModel
import app.ui.MovieActivity
import com.a.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.google.android.gms.ads.AdRequest

class TrailerFragment : BaseBindingFragment<ListFragmentBinding, ShortVideoViewModel>(
    R.layout.fragment_trailer_a, ShortVideoViewModel::class.java
) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Data-binding variable ids: 18 = host, 42 = view model, 17 = shared user state
    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this).apply {
            addVariable(42, viewModel)
            addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.shortVideoAdapter.itemClickListener = { _, short, _ ->
            if (short != null) {
                MovieActivity.start(requireContext(), short.video_id)
            }
        }
        binding?.apply {
            // A pull reloads the trailers from the start.
            refreshLayout.setOnRefreshListener { viewModel.loadShortVideos(true) }
            adView.loadAd(AdRequest.Builder().build())
            // Only an empty list triggers autoRefresh, so a recreated view keeps the items the
            // view model already holds.
            if (viewModel.shortVideoList.value.isNullOrEmpty()) {
                refreshLayout.autoRefresh()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.apply {
            // onAttach comes before the view exists, so loading can start before initView runs.
            if (shortVideoList.value.isNullOrEmpty()) {
                loadShortVideos(true)
            }
        }
    }

    override fun onDestroyView() {
        viewModel.shortVideoAdapter.itemClickListener = null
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
