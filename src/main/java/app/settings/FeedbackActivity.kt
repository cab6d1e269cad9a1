/*
 * Shows the feedback form as a BindingDialog over activity_feed_back, handing a
 * FormValidityViewModel to the binding along with this activity; initView adds no setup.
 */
package app.settings

import android.os.Bundle
import app.ui.click.BindingDialog
import com.norvonor.base.VariableBundle
import com.b.R
import app.binding4.InputFormBinding
import app.movies.FormValidityViewModel

class FeedbackActivity : BindingDialog<InputFormBinding, FormValidityViewModel>(R.layout.activity_feed_back,FormValidityViewModel::class.java) {
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18,this).addVariable(42,viewModel)
    }
}
