package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** Block run for each value by mapLatest: emits the transformed value downstream. */
internal fun <T, R> mapLatestContinuation(
    transform: suspend (value: T) -> R
): suspend FlowCollector<R>.(value: T) -> Unit = { value ->
    emit(transform(value))
}
