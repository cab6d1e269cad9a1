package app.net.repository

/**
 * account, verifyCode and email go to service.sendEmail unchanged.
 */
suspend fun RemoteRepository.sendEmail(
    account: String,
    verifyCode: String,
    email: String,
) = service.sendEmail(account, verifyCode, email)
