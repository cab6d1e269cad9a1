/*
 * Binds the scheme request to SchemeViewModel: loading is true from start until completion, and
 * successful data replaces schemes.
 */
package app.home

import adv.DiscountProduct
import request.RequestListener

class SchemeRequestInit(private val viewModel: SchemeViewModel) : Function1<RequestListener<List<DiscountProduct>>, Unit> {
    override fun invoke(listener: RequestListener<List<DiscountProduct>>) {
        // These callbacks use setValue, so they must run on the main thread.
        listener.onSuccess = { data ->
            viewModel.schemes.value = data
        }
        listener.onComplete = {
            viewModel.loading.value = false
        }
        listener.onStart = {
            viewModel.loading.value = true
        }
    }
}
