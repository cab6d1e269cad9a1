/*
 * Runs a campaign fetch through the shared remote repository's HTTP executor.
 */
package app.campaign.flow

import app.net.repository.CampaignFetch
import app.net.repository.RemoteRepository

suspend fun campaignFetchCoroutine() = RemoteRepository.instance.executeHttp(CampaignFetch())
