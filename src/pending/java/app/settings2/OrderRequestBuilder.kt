package app.settings2

import request.RequestListener

class OrderRequestBuilder(private val viewModel: UserViewModel) : (RequestListener) -> Unit {
    override fun invoke(listener: RequestListener) {
        // A null result changes nothing, and messageThrottle keeps its previous value.
        listener.onSuccess = {
            if (it != null) {
                viewModel.getGenreListLive().value = it
                // Cached in preferences as well as published to the LiveData.
                AppPreferences setCountries it
                viewModel.messageThrottle = CacheState.Success()
            }
        }
        listener.onError = { _, _, _ ->
            viewModel.messageThrottle = CacheState.Failure()
        }
    }
}
