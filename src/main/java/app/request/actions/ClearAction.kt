package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.RemoteRepository
import app.settings.SetEmailActivity
import request.launchRequestOnIO

/**
 * "Send code" of the set-e-mail screen's second step, called with the captcha the user typed: a
 * code goes to the new e-mail (email), and its resend countdown starts once the request succeeds.
 */
class ClearAction(private val activity: SetEmailActivity) : Function1<String, Unit> {
    override fun invoke(captcha: String) {
        val viewModel = activity.viewModel as ResendCodeViewModel
        launchRequestOnIO(viewModel, {
            // The e-mail is read when the request runs; null becomes an empty string.
            RemoteRepository.instance.submitPair(viewModel.email.value ?: "", captcha)
        }) {
            onSuccess = {
                viewModel.emailTimer.cancel()
                viewModel.emailTimer.start()
            }
        }
    }
}
