/*
 * Error callback for video detail: toasts the server message and sets showVipHint to true through
 * setIfChanged.
 */
package app.movies

import app.binding3.ToastUtil
import app.util.ext.setIfChanged

class VipErrorHandler(
    private val viewModel: VideoDetailViewModel
) : (Int?, Throwable?, String?) -> Unit {

    override fun invoke(code: Int?, exception: Throwable?, message: String?) {
        ToastUtil.showToast(message)
        viewModel.showVipHint.setIfChanged(true)
    }
}
