/*
 * Builds an asynchronous Handler on the main looper and wraps it, once at file load, in a
 * HandlerContext stored as a ContextBase.
 */
@file:JvmName("MainHandlerFactory")

package app.compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

/**
 * runCatching leaves this null if building the handler or the context throws.
 */
private val handler: ContextBase? = kotlin.runCatching {
    val mainLooper: Looper = Looper.getMainLooper()
    HandlerContext(createMainHandler(mainLooper), null, false)
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun createMainHandler(looper: Looper): Handler {
    // API 28 and above use Handler.createAsync, looked up by reflection.
    return if (28 <= android.os.Build.VERSION.SDK_INT) {
        Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(null, looper) as Handler
    } else try {
        val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
        // The final true is the constructor's async flag.
        constructor.newInstance(looper, null, true)
    } catch (ignored: NoSuchMethodException) {
        // Falls back to a plain synchronous Handler; other reflection errors still reach the
        // caller.
        Handler(
            looper
        )
    }
}
