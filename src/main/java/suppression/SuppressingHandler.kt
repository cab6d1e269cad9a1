/*
 * Marks one throwable as suppressed by another, using the platform Throwable.addSuppressed where
 * supported and the ThrowableHelper fallback otherwise.
 */
package suppression

import throwables.ThrowableHelper

/**
 * Suppressing version for android
 *
 */
open class SuppressingHandler : ThrowableHelper() {

    final override fun addSuppressed(
            cause: Throwable,
            exception: Throwable
    ) {
        // A null sdkInt means no Android build info was found, so null or 21 take the platform
        // call and 16 takes the fallback.
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            field.get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
