/*
 * For a non-null account, shows a success toast, stores the account in the shared user view model
 * with the value 3, reports RESULT_OK and closes the screen. A null account does nothing.
 */
package verification

import adv.UserAccount
import android.app.Activity
import app.binding3.ToastUtil
import app.settings2.UserViewModel
import com.norvonor.R
import ui.screens.ScreenHost

class FfaConfirmResult(private val screen: ScreenHost) :
    (UserAccount?) -> Unit {
    override fun invoke(account: UserAccount?) {
        account?.run {
            ToastUtil.showShortRes(R.string.success)
            UserViewModel.sharedInstance.updateUser(this, 3)
            screen.setResult(Activity.RESULT_OK)
            screen.finish()
        }
    }
}
