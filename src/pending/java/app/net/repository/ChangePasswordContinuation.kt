package app.net.repository

/**
 * The old password comes first; swapping the two strings would still compile.
 */
suspend fun changePassword(old: String, new: String) =
    RemoteRepository.service.updatePassword(old, new)
