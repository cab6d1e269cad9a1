package app.request.actions

import app.binding3.ToastUtil
import app.settings.SetEmailActivity
import app.settings2.UserViewModel
import com.norvonor.R
import request.RequestListener

/**
 * Listener of RetryAction: once the new e-mail is confirmed the user info is refreshed and the
 * screen closes when that refresh starts; an error is shown as a toast and the screen stays.
 */
class ErrorAction(private val activity: SetEmailActivity) : Function1<RequestListener<Any?>, Unit> {
    override fun invoke(r: RequestListener<Any?>) {
        r.apply {
            onSuccess = {
                UserViewModel.sharedInstance.refreshUserInfo {
                    ToastUtil.showShortRes(R.string.success)
                    activity.finish()
                }
            }
            onError = { _, _, it ->
                ToastUtil.showToast(it)
            }
        }
    }
}
