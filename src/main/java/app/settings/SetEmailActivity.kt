/*
 * Shows the email-setting form over activity_set_email with a ResendCodeViewModel, seeded from the
 * current user.
 */
package app.settings

import android.os.Bundle
import app.binding4.FormBinding2
import app.movies.ResendCodeViewModel
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import com.norvonor.base.VariableBundle
import com.b.R

class SetEmailActivity : BindingDialog<FormBinding2, ResendCodeViewModel>(R.layout.activity_set_email, ResendCodeViewModel::class.java) {


    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18,this).addVariable(42,viewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The user's email is stored as phone, and timerSeconds then becomes 2 when that value is
        // null or blank and 1 otherwise.
        viewModel.phone.value = UserViewModel.sharedInstance.userLive.value?.email
        viewModel.timerSeconds.value = if (viewModel.phone.value.isNullOrBlank()) 2 else 1
    }
}
