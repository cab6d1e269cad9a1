/*
 * Posts Runnables with no delay to one of three places: the main thread, a background handler
 * thread, or a separate thread for publisher callbacks. Both threads are started, and given
 * handlers, when the object first initialises.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object a_2 {
    private val b = Handler(Looper.getMainLooper())
    private val c = b_2("isadplayer-background").apply {
        start()
        a()
    }
    private val d = b_2("isadplayer-publisher-callbacks").apply {
        start()
        a()
    }

    fun a(action: Runnable) {
        b.postDelayed(action, 0L)
    }

    fun b(action: Runnable) {
        c.a(action, 0L)
    }

    @JvmStatic
    fun a(): Looper? = c.looper

    fun c(action: Runnable) {
        d.a(action, 0L)
    }

}
