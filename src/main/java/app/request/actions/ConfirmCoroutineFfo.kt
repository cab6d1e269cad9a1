/*
 * Submits a set-account request through the repository and returns its ApiResponse. It reads the
 * view model's code, emailError, phone and password values, reading each null as an empty string,
 * and passes them in that order as account, newPassword, confirmPassword and code.
 */
package app.request.actions

import app.movies.ResendCodeViewModel
import app.net.repository.RemoteRepository
import app.net.repository.SetAccountContinuation
import app.settings.SetAccountActivity
import com.norvonor.net.entity.ApiResponse

class ConfirmCoroutineFfo(private val activity: SetAccountActivity) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = with(activity.viewModel as ResendCodeViewModel) {
        val account = code.value ?: ""
        val newPassword = emailError.value ?: ""
        val confirmPassword = phone.value ?: ""
        val code = password.value ?: ""
        RemoteRepository.instance.executeHttp(SetAccountContinuation(account, newPassword, confirmPassword, code))
    }
}
