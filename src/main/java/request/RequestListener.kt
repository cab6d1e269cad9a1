package request

import app.binding3.ToastUtil

/**
 * Listener class for request.
 * This class holds all callbacks that can be registered to request.
 */
class RequestListener<T> {

    /**
     * Request success
     */
    var onSuccess: (T) -> Unit = {}

    /**
     * Request failed
     */
    var onError: (Int?, Throwable?, String?) -> Unit = { _, _, msg ->
        msg?.run { ToastUtil.showToast(this) }
    }

    /**
     * Request start
     */
    var onStart: () -> Unit = {}

    /**
     * Request finish
     */
    var onComplete: () -> Unit = {}
}
