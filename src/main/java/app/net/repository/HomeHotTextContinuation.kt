package app.net.repository

import adv.Episode
import com.norvonor.net.entity.ApiResponse

/**
 * The index is forwarded unchanged to getBannerTxt.
 */
class HomeHotTextContinuation(private val index: Int) : suspend () -> ApiResponse<List<Episode>> {
    override suspend fun invoke() = RemoteRepository.service.getBannerTxt(index)
}
