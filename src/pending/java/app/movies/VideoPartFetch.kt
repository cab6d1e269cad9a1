package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.VideoPartContinuation

class VideoPartFetch(
    private val viewModel: VideoDetailViewModel
) {
    /**
     * The video id is read when the fetch runs, not when this object is built.
     */
    suspend operator fun invoke() =
        RemoteRepository.instance.executeHttp(
            VideoPartContinuation(videoId = viewModel.videoId)
        )
}
