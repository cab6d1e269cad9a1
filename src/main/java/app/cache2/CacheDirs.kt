/*
 * Returns named subdirectories under the external files directory, or under internal storage when
 * that is unavailable, creating them when missing.
 */
package app.cache2

import app.main.MainApplication
import java.io.File

object CacheDirs
{
    val cachePath: String? = MainApplication.instance.getExternalFilesDir("Cc")?.path

    fun getOrCreateDir(title: String): File
    {
        val file = File("${cachePath ?: MainApplication.instance.filesDir.path}/$title")
        if (!file.exists()) file.mkdirs()
        return file
    }
}
