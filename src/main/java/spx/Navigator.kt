package spx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding3.ToastUtil
import app.binding3.bindVisible
import app.binding4.ActivityMemberBinding
import app.home.RefreshSchemesCoroutine
import app.listeners.VipSchemeAdapter
import app.movies.LoadRequestConfigurer
import app.movies.VipPayViewModel
import app.settings2.PurchaseManager
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import app.ui.click.PurchaseErrorDialog
import com.b.R
import request.launchRequestInViewModel

/**
 * The VIP purchase screen that the VIP prompts open (layout activity_member, view model
 * VipPayViewModel): the plans, cached and then from the server, with the first one chosen; the pay
 * button buys the chosen plan through PurchaseManager.
 */
class Navigator :
    BindingDialog<ActivityMemberBinding, VipPayViewModel>(R.layout.activity_member, VipPayViewModel::class.java) {

    val schemeAdapter = VipSchemeAdapter { viewModel.selectedProduct.value = it }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.rvVip.adapter = schemeAdapter
        viewModel.vipList.observe(this) { schemeAdapter.submitList(it) }
        viewModel.priceLabel.observe(this) { binding.btnPay.text = it }
        viewModel.payInProgress.observe(this) { binding.pbLoading.bindVisible(it == true) }
        viewModel.avatarResId.observe(this) { binding.ivAvatar.setImageResource(it) }
        binding.btnPay.setOnClickListener {
            viewModel.selectedProduct.value?.also { PurchaseManager.commitProduct(it, false, ::onPurchaseResult) }
        }
        if (!viewModel.hasLoaded) {
            viewModel.launchRequestInViewModel(RefreshSchemesCoroutine(), LoadRequestConfigurer(viewModel))
        }
    }

    /** Code 0 refreshes the user, so VIP reaches the app; code 7 shows the purchase error dialog. */
    fun onPurchaseResult(code: Int, message: String) {
        dismissLoading()
        when (code) {
            0 -> {
                UserViewModel.sharedInstance.refreshUserInfo(null)
                ToastUtil.showToastOnMain(message, 0)
            }
            7 -> PurchaseErrorDialog().showInActivity(this)
            else -> ToastUtil.showToastOnMain(message, 0)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Navigator::class.java))
        }
    }
}
