/*
 * Sets a RequestListener's success callback so search results reach displayItems through
 * ListValueSetter.
 */
package app.movies

import request.RequestListener

class RequestOnIoSetter(private val owner: SearchViewModel) : (Any?) -> Unit {
    override fun invoke(h: Any?) {

        (h as RequestListener<Any?>)
            .onSuccess = ListValueSetter(owner)
    }
}
