/*
 * Decides whether purchase-type events may be logged. It returns false when the SDK limits event
 * and data usage or restricts data processing. Otherwise it returns whether EventService found its
 * service, and any failure is reported and yields false.
 */
package app.analytics

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import crashreport.CrashGuard

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PurchaseEventGate {
    @JvmField
    val PURCHASE_EVENTS = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    fun shouldLog(): Boolean {
        if (CrashGuard.isReported(PurchaseEventGate::class.java)) {
            return false
        }

        return try {
            // Either restriction returns false before any service lookup happens.
            if (FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) || Utility.isDataProcessingRestricted) {
                return false
            }
            // The service lookup is done once and its result cached on EventService
            var serviceAvailable = false
            if (!CrashGuard.isReported(EventService::class.java)) {
                try {
                    if (EventService.serviceAvailable == null) {
                        EventService.serviceAvailable = EventService.instance.findService(FacebookSdk.getApplicationContext()) != null
                    }
                    // If findService throws, the shared field stays null and the local stays
                    // false, so the next call repeats the lookup.
                    serviceAvailable = EventService.serviceAvailable ?: false
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(th, EventService::class.java)
                }
            }
            serviceAvailable
        } catch (th: Throwable) {
            CrashGuard.reportCrash(th, PurchaseEventGate::class.java)
            false
        }
    }
}
