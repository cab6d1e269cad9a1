/*
 * Captures the old and new passwords, and invoking it passes both, in that order, to
 * updatePassword.
 */
package app.net.repository

import com.norvonor.net.entity.ApiResponse

class ChangePasswordContinuation(private val old: String, private val new: String) :
    suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = RemoteRepository.service.updatePassword(old, new)
}
