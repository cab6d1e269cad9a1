/*
 * Holds the uiState LiveData that the binding activity and fragment observe, a lazily created map,
 * and a launch helper on viewModelScope, so jobs are cancelled when the ViewModel is cleared.
 */
package com.norvonor.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    val uiState = MutableLiveData<ViewState>()

    val lazyMap : MutableMap<Any, Any> by lazy {
        mutableMapOf()
    }

    /**
     * 主动开启一个新的任务
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(context, start, block)
    }

    fun hideLoading() {
        // setValue works only on the main thread; postValue delivers later, so it can arrive after
        // a newer value that was set directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiState.value = ViewState.HideLoading
        } else {
            uiState.postValue(ViewState.HideLoading)
        }
    }
}
