/*
 * Fetches the b_search_key value from the common_config group through the remote repository.
 */
package app.settings2

import app.net.repository.RemoteRepository
import app.net.repository.getConfigValue

private suspend fun fetchSearchKeyConfig() = RemoteRepository.getConfigValue(
    "common_config", "b_search_key"
)
