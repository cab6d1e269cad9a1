package app.remote

import app.net.repository.RemoteRepository
import app.net.repository.TopicVideosContinuation
import com.norvonor.net.entity.ApiResponse
import app.ui.SeeAllActivity

internal suspend fun SeeAllActivity.getData(): ApiResponse<out Any?> {

    // listType 1 pages a topic 20 items at a time. 2 fetches "Movie". Any other value fetches
    // "TV".
    return if (listType == 1) {
        RemoteRepository.executeHttp(
            TopicVideosContinuation(
                topicId,
                pageNumber,
                20,
                null
            )
        )
    } else {
        val type = if (listType == 2) "Movie" else "TV"
        RemoteRepository.fetchPage(type, pageNumber)
    }
}
