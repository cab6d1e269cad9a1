/*
 * Sets a data-binding layout as the content view, binds variables to it and exposes a lazily
 * created ViewModel whose uiState this activity observes. onCreate is final: it sets the content
 * view, applies the variables from getBindingParams, stores the binding and only then calls
 * initView, so subclasses do their setup in initView. The activity field is set in onCreate and
 * cleared in onDestroy, and showLoading does nothing while it is null.
 */
package com.norvonor.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.observers.ControlObserver
import ui.dialog.LoadingDialog

abstract class BaseBindingActivity<B : ViewDataBinding, M : BaseViewModel>
    (@LayoutRes val layoutResId: Int, val viewModelClass: Class<M>) : AppCompatActivity(),
    LoadingView {

    var activity: BaseBindingActivity<B, M>? = null
    var binding: B? = null
    var loadingDialog: LoadingDialog? =
        null

    override fun showLoading(msg: String?, cancelable: Boolean) {
        if (activity == null) {
            return
        }
        if (null == loadingDialog) {
            // Built once and reused; later calls only change its text and cancelability.
            loadingDialog = LoadingDialog(activity!!).apply {
                setup()
            }
        }
        msg?.let { loadingDialog?.setText(it) }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.show()
    }

    /**
     * Created on first access, which must be on the main thread because createViewModel calls
     * observe.
     */
    val viewModel: M by lazy {
        createViewModel(viewModelClass)
    }

    /**
     * 创建viewmodel,并观察Loading状态
     */
    @MainThread
    fun <T : ViewModel> createViewModel(clazz: Class<T>): T {
        // Scoped to this activity, so asking twice for one class returns the same instance, but
        // each call adds another uiState observer.
        val vm = ViewModelProvider(this).get(clazz)
        if (vm is BaseViewModel) {
            vm.uiState.observe(this, ControlObserver(this, 1))
        }
        return vm
    }

    /**
     * 设置Binding参数
     */
    open fun getBindingParams(): VariableBundle? {
        return null
    }

    /**
     * 实例化Binding
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        val binding = DataBindingUtil.setContentView<B>(this, layoutResId)
        //设置LifecycleOwner
        binding.lifecycleOwner = this
        //绑定binding参数
        getBindingParams()?.apply {
            variables.forEach {
                binding.setVariable(it.key, it.value)
            }
        }
        this.binding = binding
        initView(savedInstanceState)
    }

    /**
     * 抽象方法
     */
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        loadingDialog = null
        activity = null
        // Unbinding releases the binding's hold on its observers before the reference is dropped.
        binding?.unbind()
        binding = null
    }

    final override fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun showDefaultLoading() {
        showLoading(null,true)
    }
}
