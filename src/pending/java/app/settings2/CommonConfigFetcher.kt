package app.settings2

import app.net.repository.RemoteRepository

/**
 * Reads the "b_search_key" entry of the "common_config" group.
 */
private suspend fun fetchSearchKeyConfig() = RemoteRepository.getConfigValue(
    "common_config", "b_search_key"
)
