package app.settings2

import request.RequestListener

/**
 * Attaches user-info success and error handlers bound to the view model.
 */
class ItemsRequestBuilder(private val viewModel: UserViewModel) : (RequestListener) -> Unit {
    override fun invoke(listener: RequestListener) {
        listener.onSuccess = UserInfoCallback(viewModel)
        listener.onError = ErrorCallback(viewModel)
    }
}
