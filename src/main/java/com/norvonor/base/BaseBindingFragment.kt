/*
 * Inflates a data-binding layout for a fragment without attaching it, binds the variables from
 * getBindingParams with the view lifecycle as owner, and calls initView from onViewCreated. The
 * ViewModel is created lazily in the fragment's own store, and its uiState is observed through a
 * DelegatingObserver once the fragment resumes. Loading dialogs are built on the hosting
 * BaseBindingActivity captured in onAttach, so showLoading does nothing when the host is another
 * kind of activity or after onDestroy. The overridden lifecycle callbacks write a log line only
 * when the fragment is a VideoFragment.
 */
package com.norvonor.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.observers.DelegatingObserver
import com.apkfuns.logutils.LogUtils
import ui.dialog.LoadingDialog
import ui.home.VideoFragment

abstract class BaseBindingFragment<B : ViewDataBinding, M : BaseViewModel>(
    @LayoutRes val layoutResId: Int,
    private val viewModelClass: Class<M>
) : Fragment(), LoadingView {

    /**
     * Null before onAttach, when the host is not a BaseBindingActivity, and after onDestroy.
     */
    var activity: BaseBindingActivity<*, *>? = null
    var binding: B? = null
    /**
     * Created on the first showLoading and reused until onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun showLoading(msg: String?, cancelable: Boolean) {
        if (activity == null) {
            return
        }
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog(activity!!).apply {
                setup()
            }
        }
        msg?.let { loadingDialog?.setText(it) }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.show()
    }

    /**
     * 设置Binding参数
     */
    abstract fun getBindingParams(): VariableBundle?


    val viewModel: M by lazy {
        // Uses the fragment as store owner, so the instance outlives view recreation but not
        // removal of the fragment.
        createViewModel(viewModelClass, this)
    }

    /**
     * 创建viewmodel,并观察Loading状态
     */
    @MainThread
    fun <T : ViewModel> createViewModel(clazz: Class<T>, vmFragmentOwner: ViewModelStoreOwner): T {
        // Passing the host activity as owner returns the instance kept in the activity's store,
        // shared with anything else that asks it for this class.
        val vm = ViewModelProvider(vmFragmentOwner).get(clazz)
        if (vm is BaseViewModel) {
            // Deferred until resumed; the launch is dropped if the fragment is destroyed first, and
            // the observer follows the fragment's lifecycle so it outlives each view.
            lifecycleScope.launchWhenResumed { vm.uiState.observe(this@BaseBindingFragment, DelegatingObserver(this@BaseBindingFragment, 1)) }
        }
        return vm
    }

    /**
     * 抽象方法
     */
    abstract fun initView(savedInstanceState: Bundle?)


    /**
     * Simple class name, used to tell fragments apart in the lifecycle log lines.
     */
    private val TAG = javaClass.simpleName
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only VideoFragment instances log, under the FragmentLifecycle tag; other subclasses skip
        // it.
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onActivityCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onAttach")
        // The as? cast yields null for any other host, which makes showLoading return early.
        activity = context as? BaseBindingActivity<*, *>
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<B>(
            inflater,
            layoutResId,
            container,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        //设置LifecycleOwner为viewLifecycleOwner
        binding.lifecycleOwner = viewLifecycleOwner
        //绑定binding参数
        getBindingParams()?.apply {
            // Applied in the bundle's insertion order; setVariable returns false and sets nothing
            // for an id the layout does not declare.
            variables.forEach {
                binding.setVariable(it.key, it.value)
            }
        }
        // Valid only between onCreateView and onDestroyView.
        this.binding = binding
        return binding.root
    }

    /**
     * The dialog and host are released here, while the binding goes in onDestroyView, so a
     * fragment on the back stack loses its views but keeps its dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onDestroy")
        activity = null
        dismissLoading()
        loadingDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onDestroyView")
        // Unbinding stops the old binding from updating a view hierarchy that is being discarded.
        binding?.unbind()
        binding = null
    }

    final override fun onDetach() {
        super.onDetach()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onDetach")
    }

    override fun onPause() {
        super.onPause()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onPause")
    }

    override fun onResume() {
        super.onResume()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onSaveInstanceState")
    }

    final override fun onStart() {
        super.onStart()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onStart")
    }

    override fun onStop() {
        super.onStop()
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onStop")
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this is VideoFragment)
            LogUtils.tag("FragmentLifecycle").d("$TAG onViewCreated")
        // Runs after binding was assigned in onCreateView, so initView can use it.
        initView(savedInstanceState)
    }

    final override fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }
}
