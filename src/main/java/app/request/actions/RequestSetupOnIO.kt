/*
 * Configures a request listener for the account screen. Success refreshes the shared user info
 * and, in its callback, toasts success, hides loading and finishes; an error toasts and hides
 * loading.
 */
package app.request.actions

import app.binding3.ToastUtil
import app.settings.SetAccountActivity
import app.settings2.UserViewModel
import com.norvonor.R

class RequestSetupOnIO(private val activity: SetAccountActivity) : Function1<request.RequestListener<Any?>, kotlin.Unit> {
    override fun invoke(r: request.RequestListener<Any?>) {
        r.apply {
            onSuccess = {
                UserViewModel.sharedInstance.refreshUserInfo {
                    ToastUtil.showShortRes(R.string.success)
                    activity.apply {
                        dismissLoading()
                        finish()
                    }
                }
            }

            onError = { _, _, it ->
                ToastUtil.showToast(it)
                activity.dismissLoading()
            }
        }
    }

}
