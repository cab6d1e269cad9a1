package app.movies

import adv.Movie

class ListUpdateHandler(
    private val viewModel: VideoDetailViewModel
) : (List<Movie>?) -> Unit {

    override fun invoke(source: List<Movie>?) {
        // Null responses keep the previous related movie list.
        source?.let {
            viewModel.relatedMoviesLive.value = it
        }
    }
}
