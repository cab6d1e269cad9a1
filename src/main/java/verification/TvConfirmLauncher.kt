/*
 * Sets TvConfirmResult as the listener's success callback, so a successful login on
 * SearchTextState stores the account and closes the screen.
 */
package verification

import adv.UserAccount
import request.RequestListener
import ui.screens.SearchTextState

class TvConfirmLauncher(private val screen: SearchTextState) :
    (RequestListener<UserAccount?>) -> Unit {
    override fun invoke(listener: RequestListener<UserAccount?>) {
        listener.onSuccess = TvConfirmResult(screen)
    }
}
