/*
 * Suspend function object that loads the season list for the stored video id.
 */
package app.net.repository

import adv.SeasonList
import com.norvonor.net.entity.ApiResponse

class VideoPartContinuation(private val videoId: Int) : suspend () -> ApiResponse<SeasonList> {
    override suspend fun invoke() = Repository.service.getVideoPart(videoId)
}
