/*
 * Builds a feedback request from the form's phone and code, using empty strings for null values,
 * and sends it through RemoteRepository.
 */
package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.SaveFeedbackContinuation
import com.norvonor.net.entity.ApiResponse
import org.json.JSONObject

class VideoPartCoroutine(
    private val viewModel: FormValidityViewModel,
    private val videoId: Int,
    private val season: Int,
    private val episode: Int
) : suspend () -> ApiResponse<Int> {
    override suspend fun invoke(): ApiResponse<Int> {
        val repo = RemoteRepository.instance
        val phoneValue = viewModel.phone.value ?: ""
        val codeValue = viewModel.code.value ?: ""
        var payload = ""
        // The payload stays empty unless videoId is positive, and season and episode are added
        // only when season is positive. For example, videoId 12 with season 0 gives
        // {"videoId":12}.
        if (videoId > 0) {
            val obj = JSONObject()
            obj.put("videoId", videoId)
            if (season > 0) {
                obj.put("seasonsIndex", season)
                obj.put("episodesIndex", episode)
            }
            payload = obj.toString()
        }
        return repo.executeHttp(SaveFeedbackContinuation(phoneValue, codeValue, payload))
    }
}
