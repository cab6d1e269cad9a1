package ui.screens

import android.os.Bundle
import app.binding4.EditDialogBinding
import app.movies.ResendCodeViewModel
import app.ui.click.BindingDialog
import com.b.R
import com.norvonor.base.VariableBundle

/**
 * Email login (activity_e_login): the email and a code sent to it; a successful login returns
 * RESULT_OK.
 */
class ScreenHost : BindingDialog<EditDialogBinding, ResendCodeViewModel>(
    R.layout.activity_e_login, ResendCodeViewModel::class.java
) {

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, viewModel)

    override fun initView(savedInstanceState: Bundle?) {
    }
}
