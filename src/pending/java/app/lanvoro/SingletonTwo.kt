package app.lanvoro

import com.google.android.gms.internal.cast.zzpx

/**
 * The type of objects which have two instances.
 */
class SingletonTwo : zzpx {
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
