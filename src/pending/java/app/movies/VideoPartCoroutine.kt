package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.SaveFeedbackContinuation
import org.json.JSONObject

suspend fun FormValidityViewModel.getVideoPart(videoId: Int, season: Int, episode: Int): String {
    val repo = RemoteRepository.instance
    // A missing phone or code is sent as an empty string.
    val phoneValue = phone.value ?: ""
    val codeValue = code.value ?: ""
    var payload = ""
    // Payload stays empty unless videoId is positive. Example: (5, 0, 3) gives {"videoId":5}.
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
