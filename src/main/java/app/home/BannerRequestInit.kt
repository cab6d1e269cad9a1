/*
 * Wires the banner request's success callback: it counts the response toward HomeViewModel's
 * four-request total, fills schemeAdapter and flags refreshState.
 */
package app.home

import adv.Movie
import app.util.ext.setIfChanged
import request.RequestListener

class BannerRequestInit(private val viewModel: HomeViewModel) : Function1<RequestListener<List<Movie>>, Unit> {
    override fun invoke(listener: RequestListener<List<Movie>>) {
        listener.onSuccess = { data ->
            viewModel.pendingCount++
            viewModel.schemeAdapter.setDatas(data)
            viewModel.checkAllLoaded()
            viewModel.refreshState.setIfChanged(true)
        }
    }
}
