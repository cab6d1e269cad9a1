/*
 * Captures a package name and purchase token, and invoking it calls createNoUserOrder and returns
 * the order number response.
 */
package app.net.repository

import adv.OrderNo
import com.norvonor.net.entity.ApiResponse

class CreateOrderAContinuation(private val packageName: String, private val purchaseToken: String) :
    suspend () -> ApiResponse<OrderNo> {
    override suspend fun invoke() = RemoteRepository.service.createNoUserOrder(packageName, purchaseToken)
}
