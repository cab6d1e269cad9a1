package app.request.actions

import app.main.MainApplication
import app.settings.SettingsActivity
import app.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheCoroutine(private val activity: SettingsActivity) {

    suspend fun clearCache() {
        val inContext = MainApplication.appInstance.instance
        // Either cache directory may be null; that one is skipped.
        inContext.externalCacheDir?.let { it ->
            FileUtils.delete(it)
        }
        inContext.cacheDir?.let { it ->
            FileUtils.delete(it)
        }
        // The view is touched on the main thread, and the label is set straight to 0MB rather than
        // measured again.
        withContext(Dispatchers.Main) {
            val cacheSizeView = activity.binding?.cacheSizeView
            cacheSizeView?.text = "0MB"
        }
    }
}
