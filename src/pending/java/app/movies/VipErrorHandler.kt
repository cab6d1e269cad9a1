package app.movies

import app.binding3.ToastUtil.showToast
import app.util.ext.setIfChanged

class VipErrorHandler(
    private val viewModel: VideoDetailViewModel
) : (Int, Throwable, String) -> Unit {

    override fun invoke(code: Int, exception: Throwable, message: String) {
        message.showToast()
        // Every failure shows the VIP hint, whatever the code.
        viewModel.showVipHint.setIfChanged(true)
    }
}
