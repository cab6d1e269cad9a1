/*
 * Handles a campaign fetch result by setting the login status and advancing the router, or by
 * showing the error.
 */
package app.campaign.flow

import app.main2.RouterActivity
import request.RequestListener
import app.settings2.UserViewModel

class ConfigRequestConfigurer(private val cvd: RouterActivity) :
    (RequestListener<Int>) -> Unit {

    override fun invoke(listener: RequestListener<Int>) {
        // A null code counts as 0, which makes the login status true.
        listener?.onSuccess = { code ->
            UserViewModel.sharedInstance.loginStatusLive.value = (code ?: 0) == 0
            cvd.goNext()
        }
        listener?.onError = { errorCode, throwable, errorMsg ->
            cvd.showError(errorMsg, true)
        }
    }
}
