/*
 * Switches a Target straight to the request's drawable with no animation: a ResourceRequest hands
 * its drawable to onLoadStarted, an EmptyRequest hands its placeholder to onLoadCleared, and other
 * request types leave the target unchanged.
 */
package app.transition

import request.EmptyRequest
import request.Request
import request.ResourceRequest

/** A default [Transition] that instantaneously switches the [Target]'s [Drawable] to the current request's [Drawable]. */
class ImmediateTransition(private val target: Target, private val request: Request) : Transition {

    override fun run() {
        when (request) {
            is ResourceRequest -> target.onLoadStarted(request.drawable)
            is EmptyRequest -> target.onLoadCleared(request.placeholder)
        }
    }

    class Factory : Transition.Factory {

        override fun create(target: Target, request: Request): Transition = ImmediateTransition(target, request)

        /**
         * The Factory has no fields, so all instances compare equal and share one hash code.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = Factory::class.java.hashCode()
    }
}
