/*
 * Shows the VIP schemes and tracks the chosen one. The binding receives itemClickHandler, which
 * writes each picked scheme to selectedScheme. Schemes are fetched only while none are loaded, and
 * the ad view is loaded, paused, resumed and destroyed with the fragment.
 */
package app.remote

import android.os.Bundle
import app.binding2.ShowDetailBaseBinding
import app.home.RefreshSchemesCoroutine
import app.home.SchemeRequestInit
import app.home.SchemeViewModel
import app.listeners.VipSchemeAdapter
import app.settings2.UserViewModel
import com.a.R
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import com.google.android.gms.ads.AdRequest
import request.launchRequestInViewModel

class VipFragment : BaseBindingFragment<ShowDetailBaseBinding, SchemeViewModel>(
    R.layout.fragment_vip_a, SchemeViewModel::class.java
) {

    /**
     * Built with the fragment, but the lambda reads viewModel only when an item is clicked.
     */
    val itemClickHandler = VipSchemeAdapter {
        viewModel.selectedScheme.value = it
    }

    // Data-binding variable ids: 18 = host, 42 = view model, 3 = click handler, 17 = shared user state
    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18, this).apply {
            addVariable(42, viewModel)
            addVariable(3, itemClickHandler)
            addVariable(17, UserViewModel.sharedInstance)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A view recreated while schemes are already held reuses them instead of requesting again.
        if (viewModel.schemes.value.isNullOrEmpty()) {
            viewModel.launchRequestInViewModel(
                RefreshSchemesCoroutine(),
                SchemeRequestInit(viewModel)
            )
        }
        binding?.adView?.loadAd(AdRequest.Builder().build())
    }

    override fun onDestroyView() {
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
