package ui.screens

import android.os.Bundle
import app.binding4.FormBinding
import app.movies.ResendCodeViewModel
import app.ui.click.BindingDialog
import com.b.R
import com.norvonor.base.VariableBundle

/**
 * Password reset (activity_reset_pw): a code sent to the account, then the new password twice.
 */
class DetailActivity : BindingDialog<FormBinding, ResendCodeViewModel>(
    R.layout.activity_reset_pw, ResendCodeViewModel::class.java
) {

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, viewModel)

    override fun initView(savedInstanceState: Bundle?) {
    }
}
