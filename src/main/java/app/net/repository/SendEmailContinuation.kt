/*
 * Requests an email with a verification code. The account may be null and is passed through as it
 * is.
 */
package app.net.repository

import com.norvonor.net.entity.ApiResponse

class SendEmailContinuation(
    private val account: String?,
    private val verifyCode: String,
    private val email: String,
) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = RemoteRepository.service.sendEmail(account, verifyCode, email)
}
