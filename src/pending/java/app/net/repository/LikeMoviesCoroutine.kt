package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

/**
 * 详情点赞影片接口
 * @param videoId 视频ID
 */
suspend fun likeMoviesCoroutine(
    videoId: Int
): ApiResponse<List<Movie>> =
    ApiClient.service.getVideoLike(videoId)
