package ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding4.ActivityInputBinding
import app.movies.ResendCodeViewModel
import app.ui.click.BindingDialog
import com.b.R
import com.norvonor.base.VariableBundle

/**
 * Account login (activity_a_login). Its layout opens the email login (ScreenHost) and the register
 * screen (ResultActivity) for a result, the password reset (DetailActivity) without one.
 */
class SearchTextState : BindingDialog<ActivityInputBinding, ResendCodeViewModel>(
    R.layout.activity_a_login, ResendCodeViewModel::class.java
) {

    override fun getBindingParams(): VariableBundle? =
        VariableBundle(18, this).addVariable(42, viewModel)

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Both screens started from here use request code 1; either one returning RESULT_OK means the
     * user is signed in, so this screen closes too.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
