/*
 * Reads the code and phoneError values from the ResultActivity view model and sends them as a
 * RegisterContinuation through the repository, returning its response.
 */
package verification

import adv.UserAccount
import app.net.repository.RegisterContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import ui.screens.ResultActivity

class FflConfirmCoroutine(private val screen: ResultActivity) : suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke(): ApiResponse<UserAccount> {
        // Null values are sent as empty strings.
        val code = screen.viewModel.code.value
            ?: ""
        val phone = screen.viewModel.phoneError.value
            ?: ""
        return RemoteRepository.instance.executeHttp(
            RegisterContinuation(
                code,
                phone
            )
        )
    }
}
