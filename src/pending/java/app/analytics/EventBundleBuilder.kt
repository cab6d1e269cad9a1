package app.analytics

import android.os.Bundle
import com.facebook.appevents.d_2
import com.facebook.internal.v_2
import crashreport.CrashGuard
import eventfilter.EventFilter
import org.json.JSONArray

object EventBundleBuilder {
    @JvmStatic
    fun buildParameters(eventType: EventService.EventType, appId: String, events: List<d_2>): Bundle? {
        if (CrashGuard.isReported(EventBundleBuilder::class.java)) {
            return null
        }

        return try {
            Bundle().apply {
                putString("event", eventType.eventName)
                putString("app_id", appId)
                if (EventService.EventType.CUSTOM_APP_EVENTS == eventType) {
                    val customEvents: JSONArray? = buildCustomEventsJson(events, appId)
                    // An empty array makes the whole result null rather than a bundle without
                    // custom events; this return leaves buildParameters, not just the apply block.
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

    fun buildCustomEventsJson(events: List<d_2>, appId: String): JSONArray? {
        if (CrashGuard.isReported(this)) {
            return null
        }

        return try {
            val customEvents = JSONArray()
            // Filtering works on a copy, so the caller's list is never modified.
            val eventsToProcess = events.toMutableList()
            EventFilter.processEvents(eventsToProcess)
            // Stays false if the settings lookup throws or returns null, which drops every event
            // with d set.
            var supportsImplicitLogging = false

            if (!CrashGuard.isReported(this)) {
                try {
                    val appSettings = v_2.f(appId, false)
                    if (appSettings != null) {
                        supportsImplicitLogging = appSettings.a
                    }
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(th, this)
                }
            }

            // Events failing a() are never added; events with d set are added only when the app
            // settings allow them.
            eventsToProcess.forEach { event ->
                if (event.a()) {
                    if (!event.d || (event.d && supportsImplicitLogging)) {
                        customEvents.put(event.c)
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
