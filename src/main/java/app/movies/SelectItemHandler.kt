/*
 * Success callback for the selectable item list: marks the item matching videoId as checked, then
 * publishes the list to channelLive.
 */
package app.movies

import adv.MediaItem

class SelectItemHandler(
    private val viewModel: VideoDetailViewModel
) : (List<MediaItem>?) -> Unit {

    override fun invoke(source: List<MediaItem>?) {
        // Null or empty results leave channelLive unchanged.
        if (!source.isNullOrEmpty()) {
            // Mark only the first item matching the current video
            for (item in source) {
                if (item.itemId == viewModel.videoId) {
                    item.checked = true
                    break
                }
            }
            // Published even when no item matched.
            viewModel.channelLive.value = source
        }
    }
}
