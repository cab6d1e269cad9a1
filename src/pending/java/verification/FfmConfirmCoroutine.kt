package verification

import app.net.repository.RemoteRepository
import app.net.repository.ResetPasswordContinuation
import ui.screens.DetailActivity

/**
 * All four fields fall back to empty strings, so executeHttp is always called. Argument order must
 * match ResetPasswordContinuation.
 */
suspend fun ffmConfirm(screen: DetailActivity): Any? {
    val code = screen.viewModel().code.value
        ?: ""
    val email = screen.viewModel().emailError.value
        ?: ""
    val phone = screen.viewModel().phone.value
        ?: ""
    val password = screen.viewModel().password.value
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
