package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.RemoteRepository
import app.settings.SetEmailActivity
import com.norvonor.net.entity.ApiResponse

/**
 * Request of the set-e-mail screen's second step (timerSeconds 2): the new e-mail (email) is
 * confirmed with the code sent to it (password).
 */
class RetryAction(private val activity: SetEmailActivity) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = with(activity.viewModel as ResendCodeViewModel) {
        // Unset values are sent as empty strings, so the server answers with its error.
        val newEmail = email.value ?: ""
        val code = confirm.value ?: ""
        RemoteRepository.instance.executeHttp { RemoteRepository.service.checkEmail(null, newEmail, code) }
    }
}
