package analytics.feature

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

/**
 * Written from its caller, AnrReporter (kind 1, the ANR reports): once the upload answers
 * success, the reports' files are deleted; on an error they stay for the next upload.
 */
class ReportCallback(private val reports: List<InstrumentData>, private val kind: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                reports.forEach { it.clear() }
            }
        } catch (e: JSONException) {
        }
    }
}
