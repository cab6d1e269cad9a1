package app.movies

import app.binding3.ToastUtil
import request.RequestListener

class SendCodeRequestBuilder(
    private val owner: FormValidityViewModel
) : (RequestListener) -> Unit {

    override fun invoke(listener: RequestListener) {
        listener.onSuccess = DismissCallback(owner)
        // On failure, loading is hidden before the message is shown as a toast.
        listener.onError = last@{ what, error, message ->
            owner.hideLoading()
            ToastUtil.show(message, 0)
        }
    }
}
