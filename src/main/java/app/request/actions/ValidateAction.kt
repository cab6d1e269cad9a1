package app.request.actions

import app.binding3.ToastUtil
import app.movies.ResendCodeViewModel
import app.settings.SetEmailActivity
import request.RequestListener

/**
 * Listener of SubmitAction. The loading shown before the request closes either way; once the
 * current e-mail is confirmed the screen moves on to its second step (timerSeconds 2, the new
 * e-mail); an error is shown as a toast.
 */
class ValidateAction(private val activity: SetEmailActivity) : Function1<RequestListener<Any?>, Unit> {
    override fun invoke(r: RequestListener<Any?>) {
        r.apply {
            onSuccess = {
                activity.dismissLoading()
                (activity.viewModel as ResendCodeViewModel).timerSeconds.value = 2
            }
            onError = { _, _, it ->
                activity.dismissLoading()
                ToastUtil.showToast(it)
            }
        }
    }
}
