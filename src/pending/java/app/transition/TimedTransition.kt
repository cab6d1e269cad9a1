/*
 * Builds a TransitionDrawable that moves from the target's current drawable to the request's
 * drawable or placeholder over a set duration, then hands it to the target the same way
 * ImmediateTransition does. Its Factory chooses between this and an immediate switch for each
 * request.
 */
package app.transition

import drawable.TransitionDrawable
import request.EmptyRequest
import request.Request
import request.ResourceRequest

/**
 * A [Transition] that sets the [Target]'s drawable to a [TransitionDrawable] which
 * transitions between the target's current drawable and the loaded drawable of a
 * [ResourceRequest] (else the [Request]'s placeholder) over [durationMillis] ms.
 */
internal class TimedTransition(
        private val target: Target,
        private val request: Request,
        private val durationMillis: Int,
        private val reverse: Boolean
) : Transition {

    /**
     * A zero or negative duration throws IllegalArgumentException at construction rather than when
     * run.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun run() {
        // fadeStart is true for any non-resource request, and for a ResourceRequest only when
        // skipFade is false.
        val drawable = TransitionDrawable(
                previous = target.getDrawable(),
                next = if (request is ResourceRequest) request.drawable else request.placeholder,
                maxAlpha = request.options.maxBitmapSize,
                duration = durationMillis,
                fadeStart = request !is ResourceRequest || !request.skipFade,
                reverse = reverse
        )
        // Request types other than these two build the drawable but leave the target unchanged.
        when (request) {
            is ResourceRequest -> target.onLoadStarted(drawable)
            is EmptyRequest -> target.onLoadCleared(drawable)
        }
    }

    class Factory @JvmOverloads constructor(
            internal val durationMillis: Int = 100
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * reverse is fixed at false, so this factory's transitions all play forward, yet it still
         * takes part in equals and hashCode.
         */
        internal val reverse = false

        /**
         * For example, a ResourceRequest of type 2 gets a TimedTransition lasting durationMillis,
         * 100 by default.
         */
        override fun create(target: Target, request: Request): Transition {
            return when (request) {
                is ResourceRequest -> {
                    when {
                        // Requests of type 1 are switched to at once, without a timed transition.
                        request.type == 1 -> ImmediateTransition(target, request)
                        else -> TimedTransition(target, request, durationMillis, reverse)
                    }
                }
                else -> ImmediateTransition(target, request)
            }
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Factory) return false
            if (durationMillis != other.durationMillis) return false
            if (reverse != other.reverse) return false
            return true
        }

        /**
         * With the default 100 ms and reverse false, the hash is 31 * 100 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + if (reverse) 1231 else 1237
            return result
        }


    }
}
