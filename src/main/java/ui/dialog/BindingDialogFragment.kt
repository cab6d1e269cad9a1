/*
 * Base dialog fragment that inflates its content with data binding, sizes and places its window
 * from constructor values, and shows a loading dialog while a view model reports loading. The
 * lifecycle drives it. onAttach stores the host activity, and onCreateView inflates the binding
 * and sets extra variables. onViewCreated then hands off to onBindingReady, and onActivityCreated
 * styles the window. showLoading depends on hostActivity, so it does nothing before onAttach.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.norvonor.base.BaseViewModel
import com.norvonor.base.LoadingView
import com.norvonor.base.VariableBundle
import com.norvonor.base.ViewState
import com.apkfuns.logutils.LogUtils
import com.norvonor.R
import app.movies.VideoDetailViewModel
import app.util.ext.getScreenWidth

/**
 * Dialog fragment whose content view is inflated with data binding.
 * @param layoutResId Layout resource inflated for the dialog content
 */
open class BindingDialogFragment<B : ViewDataBinding>(
    val layoutResId: Int = 0,
    private val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val widthPercent: Int = 0,
    val gravity: Int = Gravity.CENTER,
    val bottomAnimation: Boolean = false,
    val dimAmount: Float = 0.2f,
    val canceledOnTouchOutside: Boolean = true,
    val cancelable: Boolean = true
) : DialogFragment(), LoadingView
{
    var binding: B? = null
    // Created on the first showLoading call and reused for every later one.
    private var dialog: LoadingDialog? = null
    var hostActivity: AppCompatActivity? = null
        private set


    /**
     *  Called with the binding once the view is created.
     * */
    private val onBindingCallback: ((BindingDialogFragment<B>, B?) -> Unit)? = null

    // Before onAttach, hostActivity is null and the call is dropped. A null text keeps whatever
    // text the dialog already shows.
    final override fun showLoading(text: String?, cancelable: Boolean) {
        if (hostActivity != null) {
            if (dialog == null) {
                dialog = LoadingDialog(hostActivity!!).setup()
            }
            dialog?.apply {
                if (text != null)
                    setText(text)
                setCancelable(cancelable)
                show()
            }
        }
    }

    final override fun dismissLoading() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing loading dialog from outliving the fragment.
        dismissLoading()
    }

    /**
     * Init to set up observers here.
     **/
    protected open fun onBindingReady(savedInstanceState: Bundle?) {
        // This runs from onViewCreated, so binding and viewLifecycleOwner exist and getViewModel
        // can be called here. An override that skips super also skips the callback.
        onBindingCallback?.invoke(this, binding)
    }

    // Variables returned here are set on the binding in onCreateView, before it is stored; null
    // sets none.
    protected open fun getBindingExtras(): VariableBundle? = null

    open fun getAnimationStyle(): Int {
        // Returning 0 leaves the window's default animation, because onActivityCreated applies
        // only a nonzero style.
        return if (bottomAnimation) R.style.BottomDialogAnimation else DEFAULT_STYLE
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    fun <T : ViewModel> getViewModel(
        modelClass: Class<T>, owner: ViewModelStoreOwner
    ): T {
        // The provider resolves the model of the requested modelClass
        val model: ViewModel = ViewModelProvider(owner).get(modelClass)
        if (model is BaseViewModel) {
            // Uses viewLifecycleOwner, so call this only once the view exists. A ShowLoading state
            // shows a non-cancelable loading dialog; any other state or null dismisses it.
            model.uiState.observe(viewLifecycleOwner) { loading ->
                if (loading is ViewState.ShowLoading) showLoading(null, false) else dismissLoading()
            }
        }
        // The provider already returns a T for modelClass; the cast only undoes the widening to
        // ViewModel above.
        @Suppress("UNCHECKED_CAST")
        return model as T
    }

    fun isDialogShowing() = getDialog()?.isShowing == true

    // Each show helper uses an empty tag and logs and swallows any exception from show, such as
    // the one thrown once the host has saved its state.
    fun showInFragment(fragment: Fragment) {
        try {
            show(fragment.childFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun showInActivity(activity: FragmentActivity?) {
        if (activity != null && !activity.isFinishing) {
            try {
                this.show(activity.supportFragmentManager, "")
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }

    fun showInManager(fm: FragmentManager?) {
        try {
            // A null manager makes the !! throw, and the catch logs it, so the dialog is not
            // shown.
            this.show(fm!!, "")
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val defaultDialog = getDialog()?.window
        if (defaultDialog != null) {
            // This runs after the dialog exists, so these values replace its window defaults. With
            // a screen width of 1080 and widthPercent 40, the width is 1080 - 80 = 1000. With
            // widthPercent 0, the constructor width is used, which is WRAP_CONTENT by default.
            with(defaultDialog) {
                setBackgroundDrawableResource(android.R.color.transparent)
                // A positive widthPercent is taken off both sides of the screen width
                attributes.width =
                    if (widthPercent > 0) getScreenWidth() - (widthPercent * 2) else {
                        width
                    }
                attributes.height = height
                attributes.gravity = gravity
                attributes.dimAmount = dimAmount
                if (getAnimationStyle() != 0) {
                    attributes.windowAnimations = getAnimationStyle()
                }
                setAttributes(defaultDialog.attributes)
            }
        }
        // isCancelable governs the back press, while setCanceledOnTouchOutside governs taps
        // outside the window.
        isCancelable = cancelable
        getDialog()?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }


    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is not an AppCompatActivity, so this
        // fragment can attach only to one.
        hostActivity = context as AppCompatActivity
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onBindingReady(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned root to the dialog itself.
        val dataBinding = DataBindingUtil.inflate<B>(inflater, layoutResId, container, false)
        // Ties LiveData expressions in the layout to the view's lifecycle rather than the
        // fragment's.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        getBindingExtras()?.apply {
            variables?.forEach {
                dataBinding.setVariable(it.key, it.value)
            }
        }
        binding = dataBinding
        return binding?.root
    }


}
