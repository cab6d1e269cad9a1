package app.anr

import android.app.ActivityManager
import android.os.Process
import com.facebook.internal.CallbackManagerImpl
import java.io.File
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import start.AppRunner

@RunWith(AppRunner::class)
@Config(shadows = [AnrDetectorTest.NotResponding::class])
class AnrDetectorTest {

    /** The system marks the app's process as not responding, as Android does on an ANR. */
    @Implements(ActivityManager::class)
    class NotResponding : ShadowActivityManager() {
        @Implementation
        protected fun getProcessesInErrorState() = listOf(ActivityManager.ProcessErrorStateInfo().apply {
            condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            uid = Process.myUid()
            shortMsg = "Input dispatching timed out"
        })
    }

    @Test
    fun aHangInTheSdksCodeIsWrittenAsAReportAndOthersAreNot() {
        val reports = File(RuntimeEnvironment.getApplication().cacheDir, "instrument")
        // The check runs off the main thread, as its scheduler would, while the main thread waits
        // for it: first in the app's own code, which is not reported.
        thread { AnrCheckRunnable.run() }.join()
        assertTrue(reports.list().isNullOrEmpty())

        // Then inside the Facebook SDK (a result callback): the main thread's stack is kept.
        val callbacks = CallbackManagerImpl()
        callbacks.registerCallback(1) { _, _ -> thread { AnrCheckRunnable.run() }.join(); true }
        callbacks.onActivityResult(1, 0, null)

        val report = reports.listFiles()!!.single()
        assertTrue(report.name.matches(Regex("anr_log_[0-9]+.json")))
        val json = JSONObject(report.readText())
        assertEquals("Input dispatching timed out", json.getString("reason"))
        assertTrue(json.getString("callstack").contains("com.facebook.internal.CallbackManagerImpl.onActivityResult"))
    }
}
