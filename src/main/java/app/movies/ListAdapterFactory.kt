/*
 * Supplies a new DownloadingAdapter on each call, used as a lazy initializer.
 */
package app.movies

import app.listeners.DownloadingAdapter

object ListAdapterFactory : () -> DownloadingAdapter {
    override fun invoke() = DownloadingAdapter()
}
