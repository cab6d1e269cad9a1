package app.net.repository

/**
 * Unlike createOrderB, this sends a package name and purchase token to createNoUserOrder.
 */
suspend fun createOrderA(packageName: String, purchaseToken: String) =
    RemoteRepository.service.createNoUserOrder(packageName, purchaseToken)
