package app.movies

import app.net.repository.MovieDataQuery
import app.net.repository.RemoteRepository

suspend fun VideoDetailViewModel.queryMovieData(): String {
    val repo = RemoteRepository.instance
    // Returns the response text for the current videoId.
    return repo.executeHttp(MovieDataQuery(videoId))
}
