package app.net.repository

/**
 * Both strings pass unchanged, in the same order, to getSysConfigValue.
 */
suspend fun configFetch(p0: String, p1: String) = Repository.service.getSysConfigValue(p0, p1)
