/*
 * Wires a channel list request listener with the success, completion and error callbacks, each
 * given this same view model.
 */
package app.movies

import adv.MovieItem
import request.RequestListener

class ChannelRequestSetup(private val viewModel: ChannelListViewModel) : (RequestListener<List<MovieItem>>) -> Unit {

    override fun invoke(builder: RequestListener<List<MovieItem>>) {
        builder.onSuccess = ChannelListLoadedHandler(viewModel)
        builder.onComplete = EmptyListAction(viewModel)
        builder.onError = ChannelListErrorHandler(viewModel)
    }
}
