package app.net.repository

/**
 * Forwards to googlePayCallback; nothing here catches its exceptions or retries it.
 */
suspend fun checkOrder(packageName: String, purchaseToken: String) =
    RemoteRepository.service.googlePayCallback(packageName, purchaseToken)
