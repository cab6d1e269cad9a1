package app.compat

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler as ExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement as ContextElementBase
import kotlin.coroutines.CoroutineContext

// On API 26 and 27, forwards exceptions to the thread's uncaught exception pre-handler,
// looked up through Thread.getUncaughtExceptionPreHandler() by reflection.
class PreHandlerExceptionHandler : ContextElementBase(ExceptionHandler.Key),
    ExceptionHandler {
    /**
     * Starts as this, meaning "not looked up yet"; the first call replaces it with the Method or
     * null, so the lookup normally runs once.
     */
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, e: Throwable) {
        // Every other API level returns without forwarding anything.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return

        val method = when (val m = preHandler) {
            this -> {
                val value = try {
                    // The lookup result is cached; it stays null if the method is missing or not public static
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                } catch (ex: Throwable) {
                    null
                }
                preHandler = value
                value
            }
            is Method -> m
            else -> null
        }
        (method?.invoke(null) as? Thread.UncaughtExceptionHandler)?.let {
            it.uncaughtException(Thread.currentThread(), e)
        }
    }

}
