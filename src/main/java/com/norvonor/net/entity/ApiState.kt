package com.norvonor.net.entity

/**
 * The states a request passes through, carried in the same flow as its response: Start before the
 * request, then Success or Error (from BaseRepository.executeHttp), then Complete.
 */
sealed class ApiState<T>(
    data: T? = null,
    code: Int = 0,
    msg: String? = null,
    error: Throwable? = null
) : ApiResponse<T>(data, code, msg, error) {

    class Start<T> : ApiState<T>()

    class Complete<T> : ApiState<T>()

    class Success<T>(data: T?) : ApiState<T>(data = data)

    /**
     * A failed request: a business error keeps the server's code and message; a thrown exception
     * gets code -1, so isSuccess stays false.
     */
    class Error<T>(code: Int = -1, message: String? = null, exception: Throwable? = null) :
        ApiState<T>(code = code, msg = message, error = exception) {
        val throwable: Throwable? get() = error
    }
}
