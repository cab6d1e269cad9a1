package app.net.repository

/**
 * Forwards account and verifyCode unchanged, with no local validation.
 */
suspend fun RemoteRepository.register(account: String, verifyCode: String) = service.register(
    account, verifyCode
)
