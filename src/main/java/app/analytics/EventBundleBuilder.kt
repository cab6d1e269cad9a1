/*
 * Builds the request Bundle for an app-event call. It always holds the event name and app id, and
 * for CUSTOM_APP_EVENTS it also holds a JSON array of the events that survive filtering.
 * buildParameters gets that array from buildCustomEventsJson. That method works on a copy of the
 * list, runs deactivation processing on it, reads whether the app settings allow implicit logging,
 * and keeps only checksum-valid events that the flag permits. Neither method throws: each returns
 * null once CrashGuard reports the class, and any Throwable is reported and turned into null.
 */
package app.analytics

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.internal.FetchedAppSettingsManager
import crashreport.CrashGuard
import org.json.JSONArray

object EventBundleBuilder {
    @JvmStatic
    fun buildParameters(eventType: EventService.EventType, appId: String, events: List<AppEvent>): Bundle? {
        if (CrashGuard.isReported(EventBundleBuilder::class.java)) {
            return null
        }

        return try {
            Bundle().apply {
                putString("event", eventType.eventName)
                putString("app_id", appId)
                if (EventService.EventType.CUSTOM_APP_EVENTS == eventType) {
                    val customEvents: JSONArray? = buildCustomEventsJson(events, appId)
                    // An empty array makes the whole method return null instead of a bundle
                    // without custom_events. Because apply is inline, this return leaves
                    // buildParameters. For example, two implicit events with implicit logging
                    // disallowed give an empty array and so null.
                    if (customEvents!!.length() == 0) {
                        return null
                    }

                    putString("custom_events", customEvents.toString())
                }
            }
        } catch (th: Throwable) {
            CrashGuard.reportCrash(th, EventBundleBuilder::class.java)
            null
        }
    }

    fun buildCustomEventsJson(events: List<AppEvent>, appId: String): JSONArray? {
        if (CrashGuard.isReported(this)) {
            return null
        }

        return try {
            val customEvents = JSONArray()
            // processEvents gets a mutable copy, so the caller's list is left untouched.
            val eventsToProcess = events.toMutableList()
            EventDeactivationManager.processEvents(eventsToProcess)
            // Stays false if the settings lookup throws or returns null, which drops every implicit
            // event.
            var supportsImplicitLogging = false

            // A failed settings lookup is only reported here, so the outer try still returns the
            // array, built with the flag at false.
            if (!CrashGuard.isReported(this)) {
                try {
                    val appSettings = FetchedAppSettingsManager.queryAppSettings(appId, false)
                    if (appSettings != null) {
                        supportsImplicitLogging = appSettings.supportsImplicitLogging()
                    }
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(th, this)
                }
            }

            // Events failing the checksum are never added; implicit events are added only when the
            // app settings allow them.
            eventsToProcess.forEach { event ->
                if (event.isChecksumValid) {
                    // Example: with supportsImplicitLogging false, an explicit event is kept and
                    // an implicit one is skipped. With the flag true, both are kept.
                    if (!event.isImplicit || (event.isImplicit && supportsImplicitLogging)) {
                        customEvents.put(event.jsonObject)
                    }
                } else {
                    "Event with invalid checksum: $event"
                }
            }

            customEvents

        } catch (th: Throwable) {
            CrashGuard.reportCrash(th, this)
            null
        }
    }
}
