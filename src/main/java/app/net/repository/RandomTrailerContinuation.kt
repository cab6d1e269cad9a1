/*
 * Wraps a random-trailer lookup as a no-argument suspend block.
 */
package app.net.repository

import adv.VideoSummary
import com.norvonor.net.entity.ApiResponse

/**
 * Year defaults to null and is passed to getRandomTrailer unchanged, alongside the keyword.
 */
class RandomTrailerContinuation(private val keyword: String, private val year: Int? = null) :
    suspend () -> ApiResponse<List<VideoSummary>> {
    override suspend fun invoke() = RemoteRepository.service.getRandomTrailer(keyword, year)
}
