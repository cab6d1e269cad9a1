package coroutine.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts a block in a lifecycle owner's scope, so it is cancelled when the owner is destroyed. A
 * null context runs it on the scope's own (main) dispatcher.
 */
object CoroutineLauncher {
    @JvmStatic
    @JvmOverloads
    fun launch(
        owner: LifecycleOwner,
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job = owner.lifecycleScope.launch(context ?: EmptyCoroutineContext, block = block)
}
