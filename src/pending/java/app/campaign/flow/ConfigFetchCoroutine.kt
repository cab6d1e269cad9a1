package app.campaign.flow

import app.net.repository.InitConfigCoroutine
import app.net.repository.RemoteRepository

/**
 * Sends an InitConfigCoroutine request through the shared RemoteRepository instance.
 */
suspend fun configFetchCoroutine() = RemoteRepository.instance.executeHttp(InitConfigCoroutine())
