package app.lanvoro

/**
 * The type of objects which have two instances.
 * (The decompiled class also named a Cast-internal marker type, zzpx, which the served Cast library
 * has as an exception class, not an interface, so it is not implemented here.)
 */
class SingletonTwo {
    /**
     * INSTANCE_A and INSTANCE_B are distinct objects, and equals is not overridden, so they
     * compare by identity.
     */
    companion object {
        @JvmField
        val INSTANCE_A  = SingletonTwo()
        @JvmField
        val INSTANCE_B  = SingletonTwo()
    }
}
