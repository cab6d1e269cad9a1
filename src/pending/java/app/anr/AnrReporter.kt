package app.anr

import analytics.feature.DeviceEntry
import analytics.feature.FeatureReportRequest
import analytics.feature.ReportCallback
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.applovin.exoplayer2.j.m_2
import com.facebook.internal.v0_2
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
            if (v0_2.C()) {
                return
            }
            val directory = DeviceEntry.anrDirectory()
            // A missing directory or listing becomes an empty array, and the upload still runs
            // with an empty batch.
            val files = directory?.listFiles(x_2.c) ?: emptyArray()
            val reports = ArrayList<FeatureReportRequest>(files.size)
            for (i in files.indices) {
                reports.add(FeatureReportRequest.Factory.create(files[i]))
            }
            // Invalid reports are dropped before sorting.
            val validReports = reports.filter(FeatureReportRequest::isValid)
            val sortedReports = validReports.sortedWith(m_2.e)
            val reportsToSend = JSONArray()
            // At most five reports are sent; with 8 valid ones only the first 5 in m_2.e order go
            // out.
            for (i in 0..<min(sortedReports.size, 5)) {
                reportsToSend.put(sortedReports[i])
            }
            // The callback receives every sorted report, not only those sent.
            DeviceEntry.uploadReports(
                "anr_reports",
                reportsToSend,
                ReportCallback(sortedReports, 1)
            )
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, AnrReporter::class.java)
        }
    }
}
