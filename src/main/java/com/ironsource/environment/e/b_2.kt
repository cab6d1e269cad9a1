/*
 * A HandlerThread that posts tasks through a handler built by a(), which must run after start();
 * posts made before then do nothing.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

class b_2(name: String) : HandlerThread(name) {

    private var a: Handler? = null

    fun a() {
        a = Handler(looper)
    }

    fun a(task: Runnable, delayMillis: Long) {
        a?.postDelayed(task, delayMillis)
    }
}
