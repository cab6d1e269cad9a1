/*
 * Reads the code, emailError, phone and password values from the DetailActivity view model and
 * sends them, in that order, as a ResetPasswordContinuation through the repository, returning the
 * untyped response.
 */
package verification

import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import app.net.repository.ResetPasswordContinuation
import ui.screens.DetailActivity

class FfmConfirmCoroutine(private val screen: DetailActivity) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke(): ApiResponse<Any?> {
        // Each null value becomes an empty string before sending.
        val code = screen.viewModel.code.value
            ?: ""
        val email = screen.viewModel.emailError.value
            ?: ""
        val phone = screen.viewModel.phone.value
            ?: ""
        val password = screen.viewModel.password.value
            ?: ""
        return RemoteRepository.instance.executeHttp(
            ResetPasswordContinuation(
                code,
                email,
                phone,
                password
            )
        )
    }
}
