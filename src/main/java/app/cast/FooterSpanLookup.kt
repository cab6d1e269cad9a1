/*
 * Gives the grid item whose position equals the scheme selector's itemCount 3 spans when the
 * concat adapter has items; every other position takes 1 span.
 */
package app.cast

import androidx.recyclerview.widget.GridLayoutManager
import app.movies.MovieFilterViewModel

class FooterSpanLookup(private val host: FilterActivity): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val filterViewModel = host.viewModel as MovieFilterViewModel
        val selector = filterViewModel.schemeSelector
        if (position != selector.itemCount || selector.concatAdapter.itemCount <= 0) return 1
        return 3
    }
}
