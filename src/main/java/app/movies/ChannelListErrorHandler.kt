/*
 * Error callback for the channel list: toasts the message, and sets loadState to 2 only if no
 * channels are held yet.
 */
package app.movies

import app.binding3.ToastUtil
import app.util.ext.setIfChanged

class ChannelListErrorHandler(
    private val viewModel: ChannelListViewModel
) : (Int?, Throwable?, String?) -> Unit {

    override fun invoke(code: Int?, exception: Throwable?, message: String?) {
        ToastUtil.showToast(message)
        // Cached or earlier tabs keep loadState as it is.
        if (viewModel.channelList.value.isNullOrEmpty()) {
            viewModel.loadState.setIfChanged(2)
        }
    }
}
