/*
 * Listener of MessagesRequest: a non-null countries list goes to genreListLive and
 * AppPreferences.countries and marks messageThrottle fresh.
 */
package app.settings2

import adv.Region
import request.CacheState
import request.RequestListener

class MessagesRequestConfigurer(private val viewModel: UserViewModel) : (RequestListener<List<Region>>) -> Unit {
    override fun invoke(listener: RequestListener<List<Region>>) {
        listener.onSuccess = {
            if (it != null) {
                viewModel.genreListLive.value = it
                AppPreferences setCountries it
                viewModel.messageThrottle = CacheState.Success()
            }
        }
        // Any error marks messageThrottle failed; a null success leaves it as it was.
        listener.onError = { _, _, _ ->
            viewModel.messageThrottle = CacheState.Fail()
        }
    }
}
