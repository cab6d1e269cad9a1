package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/** Shared flow that collects [upstream] through an [ActionCollector] wrapping each collector. */
internal class SharedFlowCollector<T>(
    private val upstream: SharedFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : SharedFlow<T> by upstream {

    /**
     * Declared Nothing because collecting a SharedFlow never completes normally; it ends only by
     * cancellation or an exception.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(ActionCollector(collector, action))
    }
}
