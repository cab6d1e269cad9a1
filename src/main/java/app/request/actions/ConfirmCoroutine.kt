/*
 * Submits a change-password request by reading phoneError and emailError from the activity's view
 * model, with null becoming an empty string, and returns the repository's ApiResponse. The cast
 * throws if the view model is not a ResendCodeViewModel.
 */
package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.ChangePasswordContinuation
import app.net.repository.RemoteRepository
import app.settings.UpdatePasswordActivity
import com.norvonor.net.entity.ApiResponse

class ConfirmCoroutine(private val activity: UpdatePasswordActivity) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = with(activity.viewModel as ResendCodeViewModel) {
        val phoneError = phoneError.value ?: ""
        val emailError = emailError.value ?: ""
        RemoteRepository.instance.executeHttp(ChangePasswordContinuation(phoneError, emailError))
    }

}
