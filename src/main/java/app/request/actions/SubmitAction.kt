package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.RemoteRepository
import app.settings.SetEmailActivity
import com.norvonor.net.entity.ApiResponse

/**
 * Request of the set-e-mail screen's first step (timerSeconds 1): the code sent to the account's
 * current e-mail (phone, prefilled) is checked.
 */
class SubmitAction(private val activity: SetEmailActivity) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = with(activity.viewModel as ResendCodeViewModel) {
        // Unset values are sent as empty strings, so the server answers with its error.
        val email = phone.value ?: ""
        val code = code.value ?: ""
        RemoteRepository.instance.executeHttp { RemoteRepository.service.checkEmail(null, email, code) }
    }
}
