package ui.home

import app.listeners.PlayRecordAdapter
import android.os.Bundle
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.b.R
import common.AppViewModel
import databinding.FragmentMineBinding
import detail.MovieDetailActivity
import observer.RefreshObserver
import viewmodel.MineViewModel
import app.ad.view.ToolbarView

class MineFragment :
    BaseBindingFragment<FragmentMineBinding, MineViewModel>(R.layout.fragment_mine, MineViewModel::class.java) {

    companion object {
        @JvmField
        val tabIndex = 0
    }

    /**
     * A null record is ignored; otherwise its movieId opens the detail screen.
     */
    val adapterDelegate = PlayRecordAdapter().apply {
        onItemClick = { _, feq, _ ->
            feq?.let {
                MovieDetailActivity.start(requireContext(), it.movieId)
            }
        }
    }

    override val bindingParams: VariableBundle? get() = VariableBundle(18, this).apply {
        addVariable(42, viewModel)
        addVariable(16, AppViewModel.instance)
        addVariable(3, adapterDelegate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppViewModel.instance.refreshLiveData.observe(this, RefreshObserver(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // For non-VIP users, including a null vipState, a toolbar view is added on every resume.
        if (AppViewModel.instance.vipState.value != true) {
            val container = binding?.container
            container?.addView(ToolbarView(requireContext()))
        }
    }

    /**
     * Clearing the container on pause stops toolbar views from stacking up over repeated resumes.
     */
    override fun onPause() {
        super.onPause()
        val container = binding?.container
        if ((container?.childCount ?: 0) > 0) {
            binding?.container?.removeAllViews()
        }
    }
}
