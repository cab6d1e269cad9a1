/*
 * Submits a password change. It forwards the account, the verification code and the new password
 * entered twice, in that order.
 */
package app.net.repository

import com.norvonor.net.entity.ApiResponse

class ResetPasswordContinuation(
    private val account: String,
    private val verifyCode: String,
    private val pwd: String,
    private val confirmPwd: String
) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() =
        RemoteRepository.service.changePassword(account, verifyCode, pwd, confirmPwd)
}
