/*
 * Loads one page of movies for SeeAllActivity. listType, topicId and pageNumber are read from the
 * activity each time the loader runs, so the request always uses the activity's current page.
 */
package app.remote

import adv.Movie
import app.net.repository.RemoteRepository
import app.net.repository.TopicVideosContinuation
import com.norvonor.net.entity.ApiResponse
import app.ui.SeeAllActivity

class GetDataSuspend(private val activity: SeeAllActivity) : suspend () -> ApiResponse<List<Movie>> {

    override suspend fun invoke(): ApiResponse<List<Movie>> = with(activity) {
        // listType 1 pages through a topic's videos 20 at a time. Every other value goes to
        // fetchPage, where 2 maps to "Movie" and any other value, such as 0 or 3, maps to "TV".
        return if (listType == 1) {
            RemoteRepository.executeHttp(
                TopicVideosContinuation(
                    topicId,
                    pageNumber,
                    20
                )
            )
        } else {
            val type = if (listType == 2) "Movie" else "TV"
            RemoteRepository.fetchPage(type, pageNumber)
        }
    }
}
