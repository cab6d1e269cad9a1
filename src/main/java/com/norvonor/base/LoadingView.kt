package com.norvonor.base

import androidx.lifecycle.LifecycleOwner

/**
 * Implementers also supply a lifecycle that loading state can be observed against.
 */
interface LoadingView : LifecycleOwner {
    /**
     * 显示loading
     * @param msg
     * @param cancelable
     */
    fun showLoading(msg: String?, cancelable: Boolean)

    /**
     * 隐藏loading
     */
    fun dismissLoading()
}
