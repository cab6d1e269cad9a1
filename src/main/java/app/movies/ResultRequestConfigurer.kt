/*
 * Sets ApplyResultListener as a RequestListener's success callback, so the returned TopLists
 * update the search view model.
 */
package app.movies

import request.RequestListener

class ResultRequestConfigurer(private val owner: SearchViewModel) : (Any?) -> Unit {
    override fun invoke(h: Any?) {
        (h as RequestListener<Any?>).apply {
            onSuccess = ApplyResultListener(owner)
        }
    }
}
