/*
 * Posts Runnables to the main thread, either at once or after a delay, and can cancel pending
 * main-thread posts. It also posts to a single thread named background.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object c_2 {
    private val b = Handler(Looper.getMainLooper())
    private val c = b_2("background").apply {
        start()
        a()
    }

    @JvmStatic
    fun a(action: Runnable) {
        // Cancels only pending main-thread posts of this Runnable; tasks on the background thread
        // are untouched.
        b.removeCallbacks(action)
    }

    @JvmStatic
    fun a(action: Runnable, delayMillis: Long) {
        b.postDelayed(action, delayMillis)
    }

    @JvmStatic
    fun b(action: Runnable, delayMillis: Long) {
        c.a(action, delayMillis)
    }

    /**
     * The one-argument b posts to the main thread, while the two-argument b posts to the
     * background thread.
     */
    fun b(action: Runnable) = a(action, 0L)

    /**
     * Posts to the background thread with no delay.
     */
    fun c(action: Runnable) = b(action, 0L)
}
