/*
 * Turns each value of a request flow into one listener callback, building a fresh RequestListener
 * from listenerBuilder for every value emitted.
 */
package request

import com.norvonor.net.entity.ApiResponse
import com.norvonor.net.entity.ApiState
import kotlinx.coroutines.flow.FlowCollector

class ResponseEmitter<T>(
        private val listenerBuilder: RequestListener<T>.() -> Unit
) : FlowCollector<ApiResponse<T>?> {

    override suspend fun emit(value: ApiResponse<T>?) {
        // Null values are dropped, and any ApiResponse type other than the four matched below is
        // ignored.
        value?.apply {
            val listener = RequestListener<T>().apply(listenerBuilder)

            when (this) {
                is ApiState.Start -> listener.onStart.invoke()
                is ApiState.Complete -> listener.onComplete.invoke()
                is ApiState.Success -> listener.onSuccess.invoke(data as T)
                is ApiState.Error -> listener.onError.invoke(code, throwable, msg)
            }
        }
    }
}
