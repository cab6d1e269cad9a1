package app.transition

import androidx.annotation.MainThread
import request.Request

/**
 * A class designed to perform an animation on a given [Target].
 */
interface Transition {

    /** Runs the transition. Will always be called from the main thread. */
    @MainThread
    fun run()

    /** A factory interface for creating [Transition]s. */
    interface Factory {
        fun create(target: Target, request: Request): Transition

        companion object {
            /**
             * JvmField exposes DEFAULT to Java callers as a static field rather than through a
             * Companion getter.
             */
            @JvmField
            val DEFAULT = ImmediateTransition.Factory()
        }
    }
}
