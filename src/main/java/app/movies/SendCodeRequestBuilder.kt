/*
 * Fills a RequestListener for an Int request: success goes to DismissCallback with the owner;
 * errors hide the owner's loading state and toast the message.
 */
package app.movies

import app.binding3.ToastUtil
import request.RequestListener

class SendCodeRequestBuilder(
    private val owner: FormValidityViewModel
) : (RequestListener<Int>) -> Unit {

    override fun invoke(listener: RequestListener<Int>) {
        listener.onSuccess = DismissCallback(owner)
        listener.onError = last@{ what, error, message ->
            owner.hideLoading()
            ToastUtil.showToastOnMain(message, 0)
        }
    }
}
