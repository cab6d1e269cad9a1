/*
 * Shows a single Author passed in the launching intent under "bean". It hands itself to the layout
 * binding as a variable, publishes the author through the bean LiveData, and loads the author's
 * avatar into the binding's avatar view with a default drawable.
 */
package app.ui

import adv.Author
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.a.R
import app.binding2.ActorBinding
import app.binding3.ImageLoader
import app.support.SystemBarUtil

class ActorActivity :
    BaseBindingActivity<ActorBinding, BaseViewModel>(R.layout.activity_a_actor, BaseViewModel::class.java) {

    @JvmField
    val bean = MutableLiveData<Author>()

    override fun getBindingParams(): VariableBundle {
        return VariableBundle(18, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        SystemBarUtil.applyStatusBarPadding(this, 0)
        val author = intent.getParcelableExtra<Author>("bean")
        // With no "bean" extra, bean stays empty and no avatar load is attempted, but the window
        // is still set edge to edge with status bar padding.
        if (author != null) {
            bean.value = author
            binding?.apply {
                avatarImage?.let { ImageLoader.loadImageRes(it, author.avatar, com.fenvatra.R.drawable.img_app_hand_default) }
            }
        }
    }

    companion object
}
