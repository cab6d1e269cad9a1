/*
 * Adds a suppressed exception to a Throwable through a reflectively found addSuppressed method,
 * and supplies a default RandomSource; subclasses can replace either behavior.
 */
package throwables

import java.lang.reflect.Method
import random.PlatformRandom
import random.RandomSource

open class ThrowableHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressionMethodHolder.addSuppressed?.invoke(cause, exception)
    }

    open fun defaultRandom(): RandomSource = PlatformRandom()

    // Throwable methods resolved reflectively
    object SuppressionMethodHolder {
        @JvmField
        val addSuppressed: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Looked up once, on first use of this object; when no match is found, addSuppressed
            // above silently does nothing.
            addSuppressed = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            throwableMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
