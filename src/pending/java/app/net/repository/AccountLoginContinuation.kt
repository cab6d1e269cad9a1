package app.net.repository

/**
 * Passes the credentials straight through; nothing here catches a failure from login.
 */
suspend fun accountLogin(userName: String, password: String) =
    RemoteRepository.service.login(userName, password)
