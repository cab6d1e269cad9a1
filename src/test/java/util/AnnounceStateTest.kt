/*
 * Checks that AnnounceState.uncaughtException passes the same thread and throwable on to whatever
 * handler its defaultHandler field holds, using a recording handler.
 */
package util

import org.junit.Assert.assertSame
import org.junit.Test

class AnnounceStateTest {

    @Test
    fun uncaughtExceptionsGoOnToThePreviousHandler() {
        var seen: Pair<Thread, Throwable>? = null
        AnnounceState.defaultHandler = Thread.UncaughtExceptionHandler { t, e -> seen = t to e }
        val error = IllegalStateException("boom")

        AnnounceState.uncaughtException(Thread.currentThread(), error)

        // assertSame demands the very objects passed in, not equal ones.
        assertSame(Thread.currentThread(), seen!!.first)
        assertSame(error, seen!!.second)
    }
}
