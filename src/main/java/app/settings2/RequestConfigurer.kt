/*
 * Configures a setting request so that its success result updates the given view model's search
 * key through ConfigKeyUpdater.
 */
package app.settings2

import adv.Setting
import request.RequestListener

class RequestConfigurer(val viewModel: UserViewModel) : (RequestListener<Setting>) -> Unit {
    override fun invoke(requestListener: RequestListener<Setting>) {
        requestListener.onSuccess = ConfigKeyUpdater(viewModel)
    }
}
