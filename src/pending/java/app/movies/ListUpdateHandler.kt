package app.movies

import adv.MediaItem

class ListUpdateHandler(
    private val viewModel: VideoDetailViewModel
) : (MutableList<MediaItem>?) -> Unit {

    override fun invoke(source: MutableList<MediaItem>?) {
        // Null responses keep the previous fragment episode list.
        source?.let {
            viewModel.fragmentEpisodeList.value = it
        }
    }
}
