/*
 * Singleton Runnable that runs one ANR check: unless CrashGuard has already recorded a crash for
 * AnrDetector, it gets the ActivityManager from the Facebook SDK application context and hands it
 * to AnrDetector.detectAnr.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import com.facebook.FacebookSdk
import crashreport.CrashGuard

object AnrCheckRunnable : Runnable {
    override fun run() {
        if (CrashGuard.isReported(AnrDetector::class.java)) {
            return
        }
        try {
            val manager = FacebookSdk
                .getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            AnrDetector.detectAnr(manager)
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, AnrDetector::class.java)
        }
    }
}
