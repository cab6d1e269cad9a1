package app.movies

import request.RequestListener

class LaunchSelectRequestHandler(
    private val viewModel: VideoDetailViewModel
) : (RequestListener) -> Unit {

    override fun invoke(builder: RequestListener) {
        // Only the success callback is set here; other callbacks are not touched.
        builder.onSuccess = SelectItemHandler(viewModel)
    }
}
