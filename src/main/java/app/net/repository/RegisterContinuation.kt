/*
 * Registers an account with a verification code. Both values are fixed at construction and
 * forwarded unchanged on each call.
 */
package app.net.repository

import adv.UserAccount
import com.norvonor.net.entity.ApiResponse

class RegisterContinuation(private val account: String, private val verifyCode: String) :
    suspend () -> ApiResponse<UserAccount> {
    override suspend fun invoke() = RemoteRepository.service.register(
        account, verifyCode
    )
}
