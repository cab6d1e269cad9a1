/*
 * Shows the password-change form as a BindingDialog over activity_update_pw, handing a
 * ResendCodeViewModel to the binding along with this activity; initView adds no setup.
 */
package app.settings

import android.os.Bundle
import app.binding4.ChangePasswordBindingBase
import app.movies.ResendCodeViewModel
import app.ui.click.BindingDialog
import com.norvonor.base.VariableBundle
import com.b.R

class UpdatePasswordActivity : BindingDialog<ChangePasswordBindingBase, ResendCodeViewModel>(R.layout.activity_update_pw, ResendCodeViewModel::class.java) {


    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18,this).addVariable(42,viewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
