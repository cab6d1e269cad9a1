/*
 * Wraps a Uri as a subtype of AppPrefs.Source.
 */
package app.util2

import android.net.Uri

class UriImageSource(val uri: Uri) : AppPrefs.Source()
