/*
 * Sets FfmConfirmResult as the listener's success callback for the reset request started on
 * DetailActivity.
 */
package verification

import request.RequestListener
import ui.screens.DetailActivity

class FfmConfirmLauncher(private val screen: DetailActivity) :
    (RequestListener<Any?>) -> Unit {
    override fun invoke(listener: RequestListener<Any?>) {
        listener.onSuccess = FfmConfirmResult(screen)
    }
}
