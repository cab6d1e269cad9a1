/*
 * Matches the classes in an exception's stack trace to SDK features by class-name prefix. Each
 * matched feature is recorded in the app's shared preferences, and the set of matched feature
 * names can be saved as instrument data. The prefix table lives in featureMapping and is filled
 * under a lock on FeatureManager the first time recordFeatureUsage finds it empty. Nothing happens
 * unless enabled is true and a throwable is passed.
 */
package analytics.feature

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FeatureErrorTracker {
    private var enabled = false
    /**
     * Maps each feature to its class-name prefixes; it stays empty until the first call that gets
     * past the guards.
     */
    private val featureMapping = HashMap<FeatureManager.Feature, Array<String>>()

    @JvmStatic
    fun recordFeatureUsage(e: Throwable?) {
        if (!enabled || e == null) {
            return
        }
        val unknown = FeatureManager.Feature.Unknown
        // This is a set, so a feature hit by many frames is listed once in the saved data, though
        // its preference is written again for every matching frame.
        val featureSet = HashSet<String>()
        for (traceElement in e.stackTrace) {
            val className = traceElement.className
            var feature = unknown
            var mapping: HashMap<FeatureManager.Feature, Array<String>>
            // The table is filled only while the map is empty, so later frames and calls skip the
            // puts. The lock keeps two threads from filling it at once, but the loop below reads
            // the map outside the lock.
            synchronized(FeatureManager) {
                mapping = featureMapping
                if (mapping.isEmpty()) {
                    mapping.put(
                        FeatureManager.Feature.AAM,
                        arrayOf("com.facebook.appevents.aam.")
                    )
                    mapping.put(
                        FeatureManager.Feature.CodelessEvents,
                        arrayOf("com.facebook.appevents.codeless.")
                    )
                    mapping.put(
                        FeatureManager.Feature.CloudBridge,
                        arrayOf("com.facebook.appevents.jalrinia.")
                    )
                    mapping.put(
                        FeatureManager.Feature.ErrorReport,
                        arrayOf("com.facebook.internal.instrument.errorreport.")
                    )
                    mapping.put(
                        FeatureManager.Feature.AnrReport,
                        arrayOf("com.facebook.internal.instrument.anrreport.")
                    )
                    mapping.put(
                        FeatureManager.Feature.PrivacyProtection,
                        arrayOf("com.facebook.appevents.ml.")
                    )
                    mapping.put(
                        FeatureManager.Feature.SuggestedEvents,
                        arrayOf("com.facebook.appevents.suggestedevents.")
                    )
                    // Entries like this one are a full class name, so startsWith matches that
                    // class and any name that extends it, such as its nested classes.
                    mapping.put(
                        FeatureManager.Feature.RestrictiveDataFiltering,
                        arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                    )
                    mapping.put(
                        FeatureManager.Feature.IntelligentIntegrity,
                        arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                    )
                    mapping.put(
                        FeatureManager.Feature.EventDeactivation,
                        arrayOf("com.facebook.appevents.eventdeactivation.")
                    )
                    mapping.put(
                        FeatureManager.Feature.OnDeviceEventProcessing,
                        arrayOf("com.facebook.appevents.ondeviceprocessing.")
                    )
                    mapping.put(
                        FeatureManager.Feature.IapLogging,
                        arrayOf("com.facebook.appevents.iap.")
                    )
                    mapping.put(
                        FeatureManager.Feature.Monitoring,
                        arrayOf("com.facebook.internal.logging.monitor")
                    )
                }
            }
            // The first matching prefix wins. HashMap order is not defined, but no prefix here is
            // a prefix of another, so at most one feature can match. For example,
            // com.facebook.appevents.aam.MetadataRule matches the AAM prefix, and both loops stop.
            for ((key, value) in mapping) {
                for (str in value) {
                    if (className.startsWith(str, false)
                    ) {
                        feature = key
                        break
                    }
                }
                if (feature !== FeatureManager.Feature.Unknown) {
                    break
                }
            }
            if (feature !== unknown) {
                // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously; each matching
                // frame rewrites the same key with the same value.
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                    .putString(feature.toKey(), "13.2.0").apply()
                featureSet.add(feature.toString())
            }
        }
        // Data is saved only when automatic app event logging is on and at least one frame
        // matched. The JSON array holds the feature names from toString, not the preference keys.
        if (FacebookSdk.getAutoLogAppEventsEnabled() && !featureSet.isEmpty()) {
            InstrumentData.Builder.build(JSONArray(featureSet as Collection<*>)).save()
        }
    }


}
