/*
 * Configures a request listener for the email screen: success sets timerSeconds to 2, and an error
 * hides loading and toasts the third callback argument.
 */
package app.request.actions

import app.binding3.ToastUtil
import app.movies.ResendCodeViewModel
import app.settings.SetEmailActivity

class LaunchCacheRequestSetup(private val viewModel: SetEmailActivity) : Function1<request.RequestListener<Any?>, kotlin.Unit> {
    override fun invoke(r: request.RequestListener<Any?>) {
        r.apply {
            onSuccess = {
                with(viewModel.viewModel as ResendCodeViewModel) {
                    timerSeconds.value = 2
                }
            }

            onError = { _, _, it ->
                viewModel.dismissLoading()
                ToastUtil.showToast(it)
            }
        }
    }

}
