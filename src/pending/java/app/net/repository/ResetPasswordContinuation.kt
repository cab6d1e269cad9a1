package app.net.repository

/**
 * pwd and confirmPwd are not compared here; both go to the service.
 */
suspend fun RemoteRepository.resetPassword(
    account: String,
    verifyCode: String,
    pwd: String,
    confirmPwd: String
) =
    service.resetPassword(account, verifyCode, pwd, confirmPwd)
