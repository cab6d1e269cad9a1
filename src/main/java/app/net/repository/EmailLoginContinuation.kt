package app.net.repository

import adv.UserAccount
import com.norvonor.net.entity.ApiResponse

/**
 * Same shape as AccountLoginContinuation, but it calls emailLogin on the shared service.
 */
class EmailLoginContinuation(private val email: String, private val password: String) :
    suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke() = RemoteRepository.service.emailLogin(email, password)
}
