package app.home

import adv.Movie
import app.net.repository.BannerListFetch
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

/**
 * Banner list of column 1, which BannerRequestInit hands to the banner adapter.
 */
class RefreshBannerCoroutine : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() = RemoteRepository.executeHttp(BannerListFetch(1))
}
