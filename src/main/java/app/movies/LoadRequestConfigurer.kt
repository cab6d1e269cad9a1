/*
 * Wires a RequestListener for the VIP load: start and completion toggle payInProgress, and success
 * goes to CachedListSetter; any other argument makes the cast throw.
 */
package app.movies

import request.RequestListener

class LoadRequestConfigurer(private val owner: VipPayViewModel) : (Any?) -> Unit {
    override fun invoke(h: Any?) {
        (h as RequestListener<Any?>).apply {
            onSuccess = CachedListSetter(owner)
            onComplete = SetLoadingFalseAction(owner)
            onStart = SetLoadingTrueAction(owner)
        }
    }
}
