/*
 * Reads the phone and password values from the screen's view model and sends them through the
 * repository as an EmailLoginContinuation, returning its response.
 */
package verification

import adv.UserAccount
import app.net.repository.EmailLoginContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import ui.screens.ScreenHost

class FfaConfirmCoroutine(private val screen: ScreenHost) : suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke(): ApiResponse<UserAccount> {
        // A null field becomes an empty string, so the request is still sent.
        val email = screen.viewModel.phone.value
            ?: ""
        val password = screen.viewModel.password.value
            ?: ""
        return RemoteRepository.instance.executeHttp(
            EmailLoginContinuation(
                email,
                password
            )
        )
    }
}
