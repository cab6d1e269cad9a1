/*
 * Acts on a result code and message for VipFragment: the loading indicator is dismissed, then code
 * 0 refreshes user info and toasts, 7 shows PurchaseErrorDialog, and any other code only toasts.
 */
package app.remote

import app.binding3.ToastUtil
import app.settings2.UserViewModel
import app.ui.click.PurchaseErrorDialog

class ShowMessageAction(private val vipFragment: VipFragment) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        vipFragment.activity?.dismissLoading()
        when (code) {
            0 -> {
                UserViewModel.sharedInstance.refreshUserInfo(null)
                ToastUtil.showToastOnMain(message, 0)
            }
            7 -> {
                PurchaseErrorDialog().showInFragment(vipFragment)
            }
            else -> {
                ToastUtil.showToastOnMain(message, 0)
            }
        }
    }

}
