/*
 * Submits the DetailActivity phone value, or an empty string if null, with the given code through
 * submitPair and returns the repository's response.
 */
package verification

import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import ui.screens.DetailActivity

suspend fun ffmGetCode(screen: DetailActivity, code: String): ApiResponse<Any?> {
    val phone = screen.viewModel.phone.value
        ?: ""
    return RemoteRepository.instance.submitPair(phone, code)
}
