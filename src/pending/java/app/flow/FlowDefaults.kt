package app.flow

import kotlinx.coroutines.internal.systemProp

internal object FlowDefaults {
    /**
     * Constant 0, independent of the defaultConcurrency property read in init.
     */
    val DEFAULT_CONCURRENCY = 0

    init {
        // The system property is read, but its result is not kept.
        systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)
    }
}
