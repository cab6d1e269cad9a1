/*
 * Looks for an ANR in this app's own process and saves the main thread's stack as instrument data.
 * detectAnr scans the ActivityManager's error-state processes and keeps only entries that are
 * NOT_RESPONDING and share this process's uid. For each of these it serializes the main looper
 * thread's stack into a JSON array string. It saves that string only when it differs from
 * lastStackTrace, the state shared between calls, and once CrashGuard has reported a crash here,
 * later checks return at once.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import crashreport.CrashGuard
import java.util.concurrent.Executors
import org.json.JSONArray

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {
    val uid = Process.myUid()
    val executor = Executors.newSingleThreadScheduledExecutor()
    var lastStackTrace: String? = ""
    val anrCheckRunnable = AnrCheckRunnable

    @VisibleForTesting
    fun detectAnr(manager: ActivityManager?) {
        if (CrashGuard.isReported(AnrDetector::class.java)) {
            return
        }
        try {
            // A null manager makes !! throw, and the catch below reports that to CrashGuard; a
            // null process list just ends the check.
            val processes = manager!!.processesInErrorState ?: return
            for (info in processes) {
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    || info.uid != uid) {
                    continue
                }
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = mainThread.stackTrace
                val builder = JSONArray()
                for (element: StackTraceElement in stackTrace) {
                    builder.put(element.toString())
                }
                val stackTraceString = builder.toString()
                // The first stack always differs from the initial empty string, because a
                // JSONArray string starts with '['; the same stack seen again on a later check is
                // not saved a second time.
                if (stackTraceString != lastStackTrace
                    && InstrumentUtility.isSDKRelatedThread(mainThread)
                ) {
                    lastStackTrace = stackTraceString
                    val condition = info.shortMsg
                    InstrumentData.Builder.build(condition, stackTraceString).save()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, AnrDetector::class.java)
        }
    }
}
