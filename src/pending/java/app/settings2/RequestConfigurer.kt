package app.settings2

import request.RequestListener

class RequestConfigurer(val viewModel: UserViewModel) : (RequestListener) -> Unit {
    override fun invoke(requestListener: RequestListener) {
        // Success stores the returned setting as the search key.
        requestListener.onSuccess = ConfigKeyUpdater(viewModel)
    }
}
