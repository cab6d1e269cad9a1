/*
 * Sets FfmResetAction as the listener's success callback, so a successful code request starts the
 * countdown.
 */
package verification

import request.RequestListener
import ui.screens.DetailActivity

class FfmResetLauncher(private val screen: DetailActivity) :
    (RequestListener<Any?>) -> Unit {
    override fun invoke(listener: RequestListener<Any?>) {
        listener.onSuccess = FfmResetAction(screen)
    }
}
