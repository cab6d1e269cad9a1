/*
 * Fetches the show_type value from the notice config group through the remote repository.
 */
package app.settings2

import app.net.repository.RemoteRepository
import app.net.repository.getConfigValue

private suspend fun fetchNoticeConfig() = RemoteRepository.getConfigValue(
    "notice", "show_type"
)
