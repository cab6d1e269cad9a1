/*
 * Shows the account screen as a BindingDialog over activity_account, handing the binding this
 * activity under 18 and the shared UserViewModel under 17; initView adds no setup.
 */
package app.settings

import android.os.Bundle
import app.binding4.MainBinding
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R

class AccountActivity :
    BindingDialog<MainBinding, BaseViewModel>(R.layout.activity_account, BaseViewModel::class.java) {

    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18, this).addVariable(17, UserViewModel.sharedInstance)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
