/*
 * Repository extension that reads one system config value without the executeHttp wrapper.
 */
package app.net.repository

suspend fun RemoteRepository.getConfigValue(p0: String, p1: String) = service.getSysConfigValue(p0, p1)
