/*
 * Passes the user name, new password and token straight to service.checkEmail.
 */
package app.net.repository

suspend fun checkEmail(userName: String, newPassword: String, token: String) =
    RemoteRepository.service.checkEmail(userName, newPassword, token)
