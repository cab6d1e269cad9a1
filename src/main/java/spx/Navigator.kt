package spx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding4.ActivityMemberBinding
import app.movies.VipPayViewModel
import app.ui.click.BindingDialog
import com.b.R

/**
 * The VIP purchase screen that the VIP prompts open (layout activity_member, view model
 * VipPayViewModel).
 */
class Navigator :
    BindingDialog<ActivityMemberBinding, VipPayViewModel>(R.layout.activity_member, VipPayViewModel::class.java) {

    override fun initView(savedInstanceState: Bundle?) {
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, Navigator::class.java))
        }
    }
}
