package app.transition.compat

import random.PlatformRandom
import random.RandomSource
import rendatec.ThreadLocalRandomSource
import suppression.SuppressingHandler

internal open class CompatTransitionFactory : SuppressingHandler() {

    final override fun defaultRandom(): RandomSource {
        val sdkInt = SdkVersion.sdkInt
        // A null level, meaning not Android or unreadable, falls through to
        // ThreadLocalRandomSource; only a known level below 24 gets PlatformRandom.
        return if (sdkInt != null && sdkInt < 24) {
            PlatformRandom()
        } else {
            ThreadLocalRandomSource()
        }
    }

    /** Android SDK level read by reflection; null when it cannot be read or is not positive. */
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
