package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.ChangePasswordContinuation
import app.net.repository.RemoteRepository
import app.settings.UpdatePasswordActivity

class ConfirmCoroutine(private val activity: UpdatePasswordActivity) {
    suspend fun confirm() = with(activity.viewModel as ResendCodeViewModel) {
        // Unset values are sent as empty strings, so the request is always made.
        val phoneError = phoneError.value ?: ""
        val emailError = emailError.value ?: ""
        RemoteRepository.instance.executeHttp(ChangePasswordContinuation(phoneError, emailError))
    }

}
