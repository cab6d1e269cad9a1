/*
 * Submits the TV section's response to tvAdapter, adding one extra itemType 6 item for non-VIP
 * users, then counts toward and runs the all-loaded check.
 */
package app.home

import adv.Movie
import request.RequestListener

class Home3RequestInit(private val viewModel: HomeViewModel) : Function1<RequestListener<List<Movie>>, Unit> {
    override fun invoke(listener: RequestListener<List<Movie>>) {
        listener.onSuccess = { data ->
            viewModel.pendingCount++

            var tvList: List<Movie>?
            if (data != null) {
                // The size limit is applied by RefreshHome3Coroutine's request, not here; null
                // data submits null.
                tvList = data as List<Movie>

                if (!viewModel.isVip()) {
                    val withViewAll = tvList.toMutableList()
                    val viewAllItem = Movie()
                    viewAllItem.itemType = 6
                    withViewAll.add(viewAllItem)
                    tvList = withViewAll
                }
            } else {
                tvList = null
            }

            viewModel.tvAdapter.submitList(tvList)
            viewModel.checkAllLoaded()
        }
    }
}
