/*
 * Wraps one getVideoLike request for a fixed video ID as a suspend function object.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

/**
 * 详情点赞影片接口
 * @param videoId 视频ID
 */
class LikeMoviesCoroutine(
    private val videoId: Int
) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke(): ApiResponse<List<Movie>> =
        RemoteRepository.service.getVideoLike(videoId)
}
