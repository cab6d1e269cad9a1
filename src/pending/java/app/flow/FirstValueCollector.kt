package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** Stores the first value matching [predicate] in [resultRef] and aborts the collection. */
public class FirstValueCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val resultRef: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val matches = predicate(value)
        if (matches) {
            resultRef.element = value
            // Ends upstream at the first match, and passing this lets the catching operator
            // recognise its own abort. If nothing matches, resultRef keeps its prior value.
            throw AbortFlowException(this)
        }
    }
}
