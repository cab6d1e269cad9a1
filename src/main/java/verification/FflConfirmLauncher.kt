/*
 * Sets FflConfirmResult as the listener's success callback, so a successful register request
 * stores the account and finishes the screen.
 */
package verification

import adv.UserAccount
import request.RequestListener
import ui.screens.ResultActivity

class FflConfirmLauncher(private val screen: ResultActivity) :
    (RequestListener<UserAccount?>) -> Unit {
    override fun invoke(listener: RequestListener<UserAccount?>) {
        listener.onSuccess = FflConfirmResult(screen)
    }
}
