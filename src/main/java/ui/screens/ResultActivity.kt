/*
 * Hosts the register form: the layout binding gets this screen and its ResendCodeViewModel as
 * variables, and initView adds nothing, so the form's behaviour comes from the binding.
 */
package ui.screens

import android.os.Bundle
import app.binding4.BaseLoginBinding
import app.movies.ResendCodeViewModel
import app.ui.click.BindingDialog
import com.b.R
import com.norvonor.base.VariableBundle

/**
 * Register (activity_register); a successful registration returns RESULT_OK.
 */
class ResultActivity : BindingDialog<BaseLoginBinding, ResendCodeViewModel>(
    R.layout.activity_register, ResendCodeViewModel::class.java
) {

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, viewModel)

    override fun initView(savedInstanceState: Bundle?) {
    }
}
