/*
 * Configures the selectable item request with only SelectItemHandler as its success callback.
 */
package app.movies

import adv.MediaItem
import request.RequestListener

class LaunchSelectRequestHandler(
    private val viewModel: VideoDetailViewModel
) : (RequestListener<List<MediaItem>>) -> Unit {

    override fun invoke(builder: RequestListener<List<MediaItem>>) {
        builder.onSuccess = SelectItemHandler(viewModel)
    }
}
