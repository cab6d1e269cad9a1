/*
 * Sets FfaConfirmResult as the listener's success callback, so a successful confirm request closes
 * the screen.
 */
package verification

import adv.UserAccount
import request.RequestListener
import ui.screens.ScreenHost

class FfaConfirmLauncher(private val screen: ScreenHost) :
    (RequestListener<UserAccount?>) -> Unit {
    override fun invoke(listener: RequestListener<UserAccount?>) {
        listener.onSuccess = FfaConfirmResult(screen)
    }
}
