package app.analytics

import android.content.Context
import android.content.Intent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FacebookSignatureValidator

/**
 * Written from its callers (EventBundleBuilder, PurchaseEventGate): the on-device event service's
 * event types, the cached answer whether the service is on the device, and its lookup: the
 * receiver service the served facebook-core names (RemoteServiceWrapper's action and packages),
 * in an app whose signature checks out.
 */
class EventService {
    enum class EventType(val eventName: String) {
        CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS")
    }

    fun findService(context: Context): Intent? {
        for (pkg in arrayOf(RemoteServiceWrapper.RECEIVER_SERVICE_PACKAGE, RemoteServiceWrapper.RECEIVER_SERVICE_PACKAGE_WAKIZASHI)) {
            val intent = Intent(RemoteServiceWrapper.RECEIVER_SERVICE_ACTION).setPackage(pkg)
            if (context.packageManager.resolveService(intent, 0) != null
                && FacebookSignatureValidator.validateSignature(context, pkg)) {
                return intent
            }
        }
        return null
    }

    companion object {
        var serviceAvailable: Boolean? = null
        val instance = EventService()
    }
}
