/*
 * Resuming this continuation stores the result, marks label, and re-enters AdUtil.autoRefreshLoop
 * with the same completion, returning its value or a suspension marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// autoLoadAd 挂起函数的续体 (AdUtil.autoRefreshLoop): resuming it runs that pass for its completion
class AutoLoadAdContinuation(
    val outer: AdUtil,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    lateinit var adUtil: AdUtil

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the low bits survive, e.g. label 1
        // becomes -2147483647.
        label = label or Int.MIN_VALUE
        return outer::autoRefreshLoop.startCoroutineUninterceptedOrReturn(completion!!)
    }
}
