/*
 * For a non-null account, shows a success toast, stores it in the shared user view model with the
 * value 2 and finishes the screen without setting a result code.
 */
package verification

import adv.UserAccount
import app.binding3.ToastUtil
import app.settings2.UserViewModel
import com.norvonor.R
import ui.screens.SearchTextState

class TvConfirmResult(private val screen: SearchTextState) :
    (UserAccount?) -> Unit {
    override fun invoke(account: UserAccount?) {
        account?.run {
            ToastUtil.showShortRes(R.string.success)
            UserViewModel.sharedInstance.updateUser(this, 2)
            screen.finish()
        }
    }
}
