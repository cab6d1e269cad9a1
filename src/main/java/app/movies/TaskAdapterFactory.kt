/*
 * Supplies a new DownloadAdapter on each call, used as the lazy initializer for taskAdapter.
 */
package app.movies

import app.listeners.DownloadAdapter

object TaskAdapterFactory : () -> DownloadAdapter {
    override fun invoke() = DownloadAdapter()
}
