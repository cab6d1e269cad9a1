package app.home

import request.RequestListener
import util.setIfChanged

class BannerRequestInit(private val viewModel: HomeViewModel) : Function1<RequestListener, Unit> {
    override fun invoke(listener: RequestListener) {
        // This is one of the four successes checkAllLoaded waits for, so the count must rise
        // before that check.
        listener.onSuccess = { data ->
            viewModel.pendingCount++
            viewModel.schemeAdapter.setDatas(data as List<*>?)
            viewModel.checkAllLoaded()
            setIfChanged(viewModel.refreshState, true)
        }
    }
}
