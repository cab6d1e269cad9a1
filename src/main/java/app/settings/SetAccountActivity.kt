/*
 * Shows the account-setting form over activity_set_account with a ResendCodeViewModel. On setup it
 * copies the current user's email into the model's phone field, or null when no user is loaded.
 */
package app.settings

import android.os.Bundle
import app.binding4.EditFieldsBinding
import app.movies.ResendCodeViewModel
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import com.norvonor.base.VariableBundle
import com.b.R

class SetAccountActivity : BindingDialog<EditFieldsBinding, ResendCodeViewModel>(R.layout.activity_set_account, ResendCodeViewModel::class.java) {

    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18,this).addVariable(42,viewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.phone.value = UserViewModel.sharedInstance.userLive.value?.email
    }
}
