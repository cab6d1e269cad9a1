package app.home

import adv.DiscountProduct
import request.RequestListener

/**
 * This stores the scheme list on success and sets the loading flag on start and on complete.
 */
class SchemeRequestInit(private val viewModel: SchemeViewModel) : Function1<RequestListener, Unit> {
    override fun invoke(listener: RequestListener) {
        listener.onSuccess = { data ->
            viewModel.schemes.value = data as List<DiscountProduct>
        }
        listener.onComplete = {
            viewModel.loading.value = true
        }
        listener.onStart = {
            viewModel.loading.value = false
        }
    }
}
