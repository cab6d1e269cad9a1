/*
 * Configures a season-list RequestListener, sending success to SeasonListConverter and errors to
 * ErrorToastHandler, both bound to one view model.
 */
package app.movies

import adv.SeasonList
import request.RequestListener

/**
 * 请求的结果回调ui，在子线程中调用的配置
 * @property viewModel VideoDetailViewModel
 * @constructor
 */
class RequestIoConfigurer(val viewModel: VideoDetailViewModel) : (RequestListener<SeasonList>) -> Unit {
    override fun invoke(l: RequestListener<SeasonList>) {
        l.onSuccess = SeasonListConverter(viewModel)
        l.onError = ErrorToastHandler(viewModel)
    }
}
