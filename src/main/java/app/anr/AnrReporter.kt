/*
 * Collects saved ANR reports from the instrument report directory and uploads at most five of
 * them. sendAnrReports returns early when CrashGuard has recorded a crash for this object or when
 * data processing is restricted. Otherwise it loads each listed file as InstrumentData, drops
 * invalid reports, sorts the rest and sends the head of the list under "anr_reports". Any
 * Throwable along the way is reported to CrashGuard.
 */
package app.anr

import analytics.feature.ReportCallback
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.applovin.exoplayer2.j.m_2
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.x_2
import crashreport.CrashGuard
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {
    val sending = AtomicBoolean(false)

    @VisibleForTesting
    fun sendAnrReports() {
        if (CrashGuard.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val directory = InstrumentUtility.getInstrumentReportDir()
            // A null directory or a null listing gives an empty array, so an empty JSON array is
            // passed on to sendReports.
            val files = directory?.listFiles(x_2.c) ?: emptyArray()
            val reports = ArrayList<InstrumentData>(files.size)
            for (i in files.indices) {
                reports.add(InstrumentData.Builder.load(files[i]))
            }
            val validReports = reports.filter(InstrumentData::isValid)
            val sortedReports = validReports.sortedWith(m_2.e)
            val reportsToSend = JSONArray()
            // Takes the first min(size, 5) sorted reports: with 8 valid reports, indices 0 to 4
            // are sent, and with 3, all three are sent.
            for (i in 0..<min(sortedReports.size, 5)) {
                reportsToSend.put(sortedReports[i])
            }
            // The callback receives the whole sorted list, not only the slice that was put into
            // reportsToSend.
            InstrumentUtility.sendReports(
                "anr_reports",
                reportsToSend,
                ReportCallback(sortedReports, 1)
            )
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, AnrReporter::class.java)
        }
    }
}
