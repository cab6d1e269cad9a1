/*
 * On a click, sends the entered phone and the given type to the repository's submitPair, and
 * starts the view model's countdown once the request succeeds.
 */
package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.RemoteRepository
import app.settings.SetAccountActivity
import request.launchRequestOnIO

class GetCodeClickHandler(private val activity: SetAccountActivity) : Function1<String, kotlin.Unit> {
    override fun invoke(type: String) {

        // The phone is read when the request block runs, not when the click arrives.
        launchRequestOnIO(activity.viewModel, {
            val phone = (activity.viewModel as ResendCodeViewModel).phone.value ?: ""
            RemoteRepository.instance.submitPair(
                phone,
                type
            )
        }) {
            onSuccess = {
                activity.viewModel.startCountdown()
            }
        }
    }
}
