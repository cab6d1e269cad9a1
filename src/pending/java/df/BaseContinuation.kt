/*
 * ContinuationImpl takes its context from the completion unless one is given, and the context
 * getter throws if both are null. intercepted() asks the context's interceptor once and caches the
 * result until releaseIntercepted runs.
 */
package df

import bf.Continuation2
import bf.ContinuationInterceptor
import bf.CoroutineContext

internal abstract class ContinuationImpl(
    completion: Continuation2<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation2<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation2<Any?>? = null

    // Asks the context's interceptor once for a wrapped continuation and caches it
    fun intercepted(): Continuation2<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    /**
     * Returns a wrapped continuation to the interceptor, then caches AnnounceState, so later
     * intercepted() calls yield that completed marker instead of wrapping again.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = AnnounceState
    }
}
