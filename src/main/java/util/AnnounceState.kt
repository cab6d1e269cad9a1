package util

/**
 * The app's default uncaught-exception handler. It keeps the handler that was the default before
 * it (set [defaultHandler] first) and hands every uncaught exception on to it.
 */
object AnnounceState : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
