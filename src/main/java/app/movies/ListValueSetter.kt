/*
 * Success callback for the search request: a received Movie list is assigned to displayItems, and
 * any other value is ignored.
 */
package app.movies

import adv.Movie

class ListValueSetter(private val owner: SearchViewModel) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        (data as? List<Movie>)?.let { items ->
            owner.displayItems.value = items
        }
    }
}
