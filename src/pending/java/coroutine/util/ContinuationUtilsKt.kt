/*
 * Turns a BindingCallback and a receiver into a started-ready continuation. A BaseContinuation
 * builds its own through create. Any other callback is wrapped in a wrapper chosen by whether the
 * completion's context is DeviceEntry. intercept swaps in the intercepted form when one exists.
 */
package coroutine.util

import continuations.BaseContinuation
import continuations.InterceptableContinuation
import coroutines.Continuation2
import coroutines.DeviceEntry
import functions.BindingCallback

fun <R, T> BindingCallback.createCoroutine(
    receiver: R,
    completion: Continuation2<T>
): Continuation2<Any?> {
    // Compiled suspend lambdas build their own continuation
    if (this is BaseContinuation) {
        return create(receiver, completion)
    }
    val context = completion.context
    // An empty context needs no context-aware wrapper
    return if (context === DeviceEntry) {
        EmptyContextCoroutine(completion, this, receiver)
    } else {
        ContextCoroutine(completion, context, this, receiver)
    }
}

/**
 * A continuation that is not an InterceptableContinuation, or whose intercepted() returns null, is
 * returned unchanged.
 */
public fun Continuation2<Any?>.intercept(): Continuation2<Any?> = (this as? InterceptableContinuation)?.intercepted() ?: this
