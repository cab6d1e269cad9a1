/*
 * Fills in a user-account request listener so that both its success and error outcomes go to the
 * same UserViewModel.
 */
package app.settings2

import adv.UserAccount
import request.RequestListener

class ItemsRequestBuilder(private val viewModel: UserViewModel) : (RequestListener<UserAccount>) -> Unit {
    override fun invoke(listener: RequestListener<UserAccount>) {
        listener.onSuccess = UserInfoSuccessHandler(viewModel)
        listener.onError = UserInfoErrorHandler(viewModel)
    }
}
