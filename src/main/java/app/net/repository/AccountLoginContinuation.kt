/*
 * Wraps a username-and-password login as a no-argument suspend block that returns the service's
 * account response.
 */
package app.net.repository

import adv.UserAccount
import com.norvonor.net.entity.ApiResponse

class AccountLoginContinuation(private val userName: String, private val password: String) :
    suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke() = RemoteRepository.service.login(userName, password)
}
