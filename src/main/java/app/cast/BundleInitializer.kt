package app.cast

import adv.Episode
import android.os.Bundle

/**
 * Extras for FilterActivity, as FilterActivity.start writes them: a null bean adds nothing, so
 * the screen starts from its default filter.
 */
class BundleInitializer(private val bean: Episode?) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bean?.let { bundle.putParcelable("bean", it) }
    }
}
