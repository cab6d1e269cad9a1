package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which throws an [exception] on any
 * emission attempt
 */
public class ThrowingCollector(
    private val exception: Throwable,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rethrows the same instance on every call, so no value is ever accepted.
        throw exception
    }
}
