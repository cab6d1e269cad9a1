package df

import bf.Continuation2
import bf.CoroutineContext
import xe.Result

/**
 * A continuation that has already completed; any attempt to use or resume it fails.
 */
@PublishedApi
internal object AnnounceState : Continuation2<Any?> {
    /**
     * Resuming a finished continuation is always an error, so even reading context throws
     * IllegalStateException.
     */
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
