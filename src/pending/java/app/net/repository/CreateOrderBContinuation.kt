package app.net.repository

/**
 * Only a productId is sent; createNoPaymentOrder gets no purchase token from here.
 */
suspend fun createOrderB(productId: String) =
    RemoteRepository.service.createNoPaymentOrder(productId)
