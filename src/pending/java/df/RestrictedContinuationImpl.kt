/*
 * A continuation base for restricted suspension: construction fails unless the completion is null
 * or uses EmptyCoroutineContext, and its own context is always EmptyCoroutineContext.
 */
package df

import bf.Continuation2
import bf.CoroutineContext
import bf.EmptyCoroutineContext

internal abstract class RestrictedContinuationImpl(
    completion: Continuation2<Any?>?
) : BaseContinuation(completion) {
    init {
        // Restricted coroutines must have this context
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
