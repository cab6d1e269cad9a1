/*
 * Captures a package name and purchase token, and invoking it sends both to googlePayCallback for
 * a string response.
 */
package app.net.repository

import com.norvonor.net.entity.ApiResponse

class CheckOrderContinuation(private val packageName: String, private val purchaseToken: String) :
    suspend () -> ApiResponse<String> {
    override suspend fun invoke() = RemoteRepository.service.googlePayCallback(packageName, purchaseToken)
}
