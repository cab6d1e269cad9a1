/*
 * Shows toasts from any thread, posting to the main looper when called elsewhere and dropping null
 * or blank text. showToast keeps its last toast in shared state under a lock and cancels it before
 * showing a new one; showToastOnMain and the resource helpers show toasts without tracking them.
 */
package app.binding3

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.norvonor.base.BaseApp

/**
 * Holds the latest showToast toast; only touched inside toastLock.
 */
private var toast: Toast? = null
private val mainHandler = Handler(Looper.getMainLooper())
private val toastLock = Object()

object ToastUtil {

@JvmStatic
fun showToast(text: String?) {
    if (text == null || text.isBlank()) {
        return
    }
    synchronized(toastLock) {
        // Cancelled even off the main thread, so the old text disappears before the posted call
        // shows the new one.
        toast?.cancel()
        toast = null
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.INSTANCE, text, Toast.LENGTH_SHORT)
                .also { toast = it }
                .show()
        } else {
            // The posted runnable calls showToast again on the main looper, which then takes the
            // first branch.
            mainHandler.post(ActivityPlayerBinding(text))
        }
    }
}

@JvmStatic
fun showToastOnMain(text: String?, duration: Int) {
    if (text == null || text.isBlank()) {
        return
    }
    // These toasts aren't stored, so a later showToast won't cancel them.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(BaseApp.INSTANCE, text, duration).show()
    } else {
        mainHandler.post(AnnounceSnapshot(text, duration))
    }
}

@JvmStatic
fun showLongRes(id: Int) {
    showToastOnMain(BaseApp.INSTANCE.getString(id), Toast.LENGTH_LONG)
}

@JvmStatic
fun showShortRes(id: Int) {
    showToastOnMain(BaseApp.INSTANCE.getString(id), Toast.LENGTH_SHORT)
}

// No-op.
@JvmStatic
fun showDebugToast(text: String) {
}
}

/** showToast again, from the main looper. */
private class ActivityPlayerBinding(private val text: String) : Runnable {
    override fun run() = ToastUtil.showToast(text)
}

/** showToastOnMain again, from the main looper. */
private class AnnounceSnapshot(private val text: String, private val duration: Int) : Runnable {
    override fun run() = ToastUtil.showToastOnMain(text, duration)
}
