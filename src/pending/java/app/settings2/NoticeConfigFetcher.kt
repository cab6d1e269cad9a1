package app.settings2

import app.net.repository.RemoteRepository

/**
 * Reads the "show_type" entry of the "notice" group.
 */
private suspend fun fetchNoticeConfig() = RemoteRepository.getConfigValue(
    "notice", "show_type"
)
