/*
 * Reads the code and phoneError values from the SearchTextState view model and sends them as an
 * AccountLoginContinuation through the repository, returning its response.
 */
package verification

import adv.UserAccount
import app.net.repository.AccountLoginContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import ui.screens.SearchTextState

class TvConfirmCoroutine(private val screen: SearchTextState) : suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke(): ApiResponse<UserAccount> {
        // Null values are sent as empty strings.
        val code = screen.viewModel.code.value
            ?: ""
        val email = screen.viewModel.phoneError.value
            ?: ""
        return RemoteRepository.instance.executeHttp(
            AccountLoginContinuation(
                code,
                email
            )
        )
    }
}
