package keyed

/**
 * A payload identified by a [tag].
 */
interface KeyedPayload {
    /**
     * The payload the [tag] represents.
     */
    val payload: Any?

    /**
     * Tag for the [payload].
     */
    val tag: String
}
