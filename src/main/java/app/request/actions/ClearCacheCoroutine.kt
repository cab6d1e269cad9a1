/*
 * Deletes the app's external and internal cache directories recursively, then switches to the main
 * dispatcher to show 0MB in the settings screen's cache size text.
 */
package app.request.actions

import app.main.MainApplication
import app.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheCoroutine(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val inContext = MainApplication.instance
        inContext.externalCacheDir?.let { it ->
            it.deleteRecursively()
        }
        inContext.cacheDir?.let { it ->
            it.deleteRecursively()
        }
        // The text is set whether or not deletion succeeded, and it is skipped when binding is
        // null.
        withContext(Dispatchers.Main) {
            val cacheSizeView = activity.binding?.cacheSizeText
            cacheSizeView?.text = "0MB"
        }
    }
}
