/*
 * Submits the screen's phone value, or an empty string if null, with the given code through
 * submitPair and returns the repository's response.
 */
package verification

import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import ui.screens.ScreenHost

suspend fun ffaGetCode(screen: ScreenHost, code: String): ApiResponse<Any?> {
    val phone = screen.viewModel.phone.value
        ?: ""
    return RemoteRepository.instance.submitPair(phone, code)
}
