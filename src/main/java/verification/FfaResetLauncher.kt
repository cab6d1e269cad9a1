/*
 * Sets FfaResetAction as the listener's success callback, so a successful code request starts the
 * countdown.
 */
package verification

import request.RequestListener
import ui.screens.ScreenHost

class FfaResetLauncher(private val screen: ScreenHost) :
    (RequestListener<Any?>) -> Unit {
    override fun invoke(listener: RequestListener<Any?>) {
        listener.onSuccess = FfaResetAction(screen)
    }
}
