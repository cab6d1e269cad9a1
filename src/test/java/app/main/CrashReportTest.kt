package app.main

import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner

@RunWith(AppRunner::class)
class CrashReportTest {

    companion object {
        var handedOn: Throwable? = null

        /** Plays the system's own handler, which the app's start finds in place. */
        @BeforeClass
        @JvmStatic
        fun systemHandler() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        }
    }

    @Test
    fun aCrashIsKeptByCrashlyticsAndHandedOn() {
        val crash = IllegalStateException("crashed in a worker")
        thread { throw crash }.join()

        // AnnounceState handed it to Crashlytics, which kept it as a report, then to the system.
        assertSame(crash, handedOn)
        val reports = File(RuntimeEnvironment.getApplication().filesDir, ".crashlytics.v3")
        val deadline = System.currentTimeMillis() + 10_000
        while (reports.walk().none { it.isFile && it.parentFile!!.name == "priority-reports" }
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val report = reports.walk().first { it.isFile && it.parentFile!!.name == "priority-reports" }
        assertTrue(report.readText().contains("crashed in a worker"))
    }
}
