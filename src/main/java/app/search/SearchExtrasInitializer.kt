package app.search

import android.os.Bundle

/**
 * Writes SearchActivity's extras into a bundle. Blank or null values are never put in, so a blank
 * hint falls back to the default and a blank keyword starts no search.
 */
class SearchExtrasInitializer(private val keywords: String?, private val hintSearch: String?) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        keywords?.let { text ->
            if (text.isNotBlank()) {
                bundle.putString(SearchActivity.EXTRA_KEYWORDS, text)
            }
        }
        hintSearch?.let { text ->
            if (text.isNotBlank()) {
                bundle.putString(SearchActivity.EXTRA_HINT, text)
            }
        }
    }
}
