/*
 * Sends user feedback along with the application's package name. The three texts are fixed at
 * construction.
 */
package app.net.repository

import com.norvonor.base.BaseApplication
import com.norvonor.net.entity.ApiResponse

/**
 * packageName is the application's own package name.
 */
class SaveFeedbackContinuation(
    private val title: String,
    private val content: String,
    private val contact: String
) : suspend () -> ApiResponse<Int> {
    /**
     * The fields map by name: title is sent as email, contact is sent as params, and content keeps
     * its own name.
     */
    override suspend fun invoke() = RemoteRepository.service
        .saveFeedback(
            packageName = BaseApplication.instance.packageName,
            email = title,
            content = content,
            params = contact
        )
}
