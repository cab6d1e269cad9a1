/*
 * Suspend function object that loads banner movies for the stored type.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class BannerListFetch(private val type: Int) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() = Repository.service.getBanners(type)
}
