/*
 * Sets up a fragment that binds the shared HomeViewModel, UserViewModel and a play-record adapter.
 * Item clicks on the adapter open PlayerActivity for the clicked movieId. initView observes
 * UserViewModel's refreshLive. For non-VIP users a ToolbarView is added to the container on each
 * resume, and the container is cleared on pause.
 */
package ui.home

import app.listeners.PlayRecordAdapter
import android.os.Bundle
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.b.R
import app.settings2.UserViewModel
import databinding.FragmentMineBinding
import app.cast.PlayerActivity
import app.remote.LiveDataObserver
import app.movies.HomeViewModel
import app.ad.view.ToolbarView

class MineFragment :
    BaseBindingFragment<FragmentMineBinding, HomeViewModel>(R.layout.fragment_mine, HomeViewModel::class.java) {

    companion object {
        @JvmField
        val tabIndex = 0
    }

    val adapterDelegate = PlayRecordAdapter().apply {
        onItemClick = { _, feq, _ ->
            feq?.let {
                // A click with a null item does nothing.
                PlayerActivity.start(requireContext(), it.movieId)
            }
        }
    }

    override fun getBindingParams(): VariableBundle? = VariableBundle(18, this).apply {
        addVariable(42, viewModel)
        addVariable(16, UserViewModel.sharedInstance)
        addVariable(3, adapterDelegate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        UserViewModel.sharedInstance.refreshLive.observe(this, LiveDataObserver(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // For non-VIP users, including a null vipLive, a toolbar view is added on every resume.
        if (UserViewModel.sharedInstance.vipLive.value != true) {
            val container = binding?.container
            container?.addView(ToolbarView(requireContext()))
        }
    }

    override fun onPause() {
        super.onPause()
        val container = binding?.container
        // Clearing here pairs with onResume, so repeated resume and pause cycles leave at most the
        // view from the latest resume.
        if ((container?.childCount ?: 0) > 0) {
            binding?.container?.removeAllViews()
        }
    }
}
