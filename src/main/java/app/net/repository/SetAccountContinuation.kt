/*
 * Captures account id, password, email and code, then passes them in that order to updateUsername
 * when invoked.
 */
package app.net.repository

import com.norvonor.net.entity.ApiResponse

class SetAccountContinuation(private val accountId:String,private val password:String,private val email:String,private val code:String
) : suspend () -> ApiResponse<Any?> {
    override suspend fun invoke() = RemoteRepository.service.updateUsername(accountId,password,email,code)
}
