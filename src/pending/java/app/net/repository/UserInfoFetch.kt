package app.net.repository

/**
 * Reads Repository.service at call time, so a reassigned service applies.
 */
suspend fun userInfoFetch() = Repository.service.getUserInfo()
