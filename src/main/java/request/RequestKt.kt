/*
 * Launches a request as a coroutine and routes its outcome to callbacks set through a
 * RequestListener builder. Every entry point ends in launchRequestInScope, whether it runs in a
 * ViewModel's viewModelScope or a LoadingView's lifecycleScope. That function wraps the request in
 * a flow that emits a Start marker, then the response, then a Complete marker. ResponseEmitter
 * collects the flow and passes each value to the matching callback.
 */
@file:JvmName("RequestKt")

package request

import androidx.lifecycle.ViewModel
import app.net.repository.Repository
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.util.ext.getString2
import com.norvonor.R
import com.norvonor.base.LoadingView
import com.norvonor.net.entity.ApiResponse
import com.norvonor.net.entity.ApiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs in viewModelScope with no start or complete hooks, so the request is cancelled when the
 * ViewModel is cleared.
 */
fun <T> ViewModel.launchRequestInViewModel(
        requestBlock: suspend () -> ApiResponse<T>,
        listenerBuilder: RequestListener<T>.() -> Unit,
): Job {
    return viewModelScope.launchRequestInScope(requestBlock, null, null, listenerBuilder)
}

/**
 * Like launchRequestInViewModel, but the request itself runs on Dispatchers.IO, through
 * Repository.executeHttp, so a raw service call also ends in Success or Error; the listener
 * callbacks stay on the ViewModel's dispatcher.
 */
fun <T> launchRequestOnIO(
        viewModel: ViewModel,
        block: suspend () -> ApiResponse<T>,
        configure: RequestListener<T>.() -> Unit,
): Job {
    return viewModel.viewModelScope.launchRequestInScope(
            { withContext(Dispatchers.IO) { Repository.executeHttp(block) } }, null, null, configure)
}

fun <T> LoadingView.launchRequestWithLoading(
        requestBlock: suspend () -> ApiResponse<T>,
        listenerBuilder: RequestListener<T>.() -> Unit,
): Job {
    // The loading text is looked up once, when the request is launched, not inside the coroutine.
    val loadingText = getString2(R.string.loading)
    // showLoading runs before the Start marker reaches the listener. dismissLoading runs from
    // onCompletion, which fires whether the request returned, threw or was cancelled.
    return launchRequestInLifecycle(
            requestBlock = requestBlock,
            onStart = { showLoading(loadingText, true) },
            onComplete = { dismissLoading() },
            listenerBuilder = listenerBuilder
    )
}

fun <T> LoadingView.launchRequestInLifecycle(
        requestBlock: suspend () -> ApiResponse<T>,
        onStart: (() -> Unit)?,
        onComplete: (() -> Unit)?,
        listenerBuilder: RequestListener<T>.() -> Unit,
): Job {
    return lifecycleScope.launchRequestInScope(requestBlock, onStart, onComplete, listenerBuilder)
}

/**
 * Both hooks are null, so only the callbacks set in listenerBuilder fire, and the request still
 * follows the LoadingView's lifecycle.
 */
fun <T> LoadingView.launchRequestWithoutCallbacks(
        requestBlock: suspend () -> ApiResponse<T>,
        listenerBuilder: RequestListener<T>.() -> Unit,
): Job {
    return launchRequestInLifecycle(
            requestBlock = requestBlock,
            onStart = null,
            onComplete = null,
            listenerBuilder = listenerBuilder
    )
}

fun <T> CoroutineScope.launchRequestInScope(
        requestBlock: suspend () -> ApiResponse<T>,
        onStart: (() -> Unit)?,
        onComplete: (() -> Unit)?,
        listenerBuilder: RequestListener<T>.() -> Unit
): Job {
    return launch {
        // Start is emitted before the request runs, Complete once the flow has finished.
        flow { emit(requestBlock.invoke()) }
                .onStart {
                    // Each hook runs before its marker is emitted, so listener.onStart comes after
                    // the caller's onStart, and listener.onComplete comes after onComplete.
                    onStart?.invoke()
                    emit(ApiState.Start())
                }
                .onCompletion {
                    onComplete?.invoke()
                    emit(ApiState.Complete())
                }
                .collect(ResponseEmitter(listenerBuilder))
    }
}
