/*
 * Captures only a product id, and invoking it requests an order through createNoPaymentOrder.
 */
package app.net.repository

import adv.OrderNo
import com.norvonor.net.entity.ApiResponse

class CreateOrderBContinuation(private val productId: String) : suspend () -> ApiResponse<OrderNo> {
    override suspend fun invoke() = RemoteRepository.service.createNoPaymentOrder(productId)
}
