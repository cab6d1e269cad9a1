package app.net.repository

/**
 * Same shape as accountLogin, but it calls emailLogin on the shared service.
 */
suspend fun emailLogin(email: String, password: String) =
    RemoteRepository.service.emailLogin(email, password)
